/*
 * Handles the button on the last feature page: it switches the button to its pressed background
 * and then asks the FeaturePagerAdapter to launch the main app.
 */
package com.talmevio.wishsms2x.adapter;

import android.view.View;
import android.widget.ImageButton;

import com.talmevio.wishsms2x.R;

class LastButtonListener implements View.OnClickListener {

    final ImageButton button;
    final FeaturePagerAdapter host;

    LastButtonListener(FeaturePagerAdapter host, ImageButton button) {
        this.host = host;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        button.setBackgroundResource(R.drawable.my_button_pressed);
        host.launchMainApp();
    }
}
