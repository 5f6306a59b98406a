/*
 * Pages through seven feature images loaded from assets, feature1.jpg to feature7.jpg, each in an
 * inflated page with an image and a button. instantiateItem loads a fresh bitmap into the matching
 * featureBitmap field and tags the image view with its position. destroyItem reads that tag back
 * to find and recycle the bitmap in the same field once the page leaves the pager. The button
 * appears only on the last page unless hideLastButton is set, and a click goes through
 * LastButtonListener to launchMainApp, which opens the main screen.
 */
package com.talmevio.wishsms2x.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.talmevio.wishsms2x.FeatureGalleryActivity;
import com.talmevio.wishsms2x.R;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.util.AppUtils;

public class FeaturePagerAdapter extends PagerAdapter implements SmsUris {

    private Context context;
    private LayoutInflater inflater;
    /**
     * When true, the last page keeps its button hidden.
     */
    private boolean hideLastButton;

    /**
     * One slot per page index, 0 to 6; each holds the bitmap of the page most recently
     * instantiated at that index.
     */
    Bitmap featureBitmap1 = null;
    Bitmap featureBitmap2 = null;
    Bitmap featureBitmap3 = null;
    Bitmap featureBitmap4 = null;
    Bitmap featureBitmap5 = null;
    Bitmap featureBitmap6 = null;
    Bitmap featureBitmap7 = null;

    public FeaturePagerAdapter(Context context, int layoutId, boolean hideLastButton) {
        this.context = context;
        this.hideLastButton = hideLastButton;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void startUpdate(View container) {}

    @Override
    public int getCount() {
        // Fixed at seven; positions 0 to 6 match the cases in loadFeatureBitmap and destroyItem.
        return 7;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = inflater.inflate(R.layout.feature_list_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        ImageButton button = (ImageButton) view.findViewById(R.id.button);
        // This position tag is how destroyItem later finds the right bitmap field.
        imageView.setTag(Integer.valueOf(position));

        // Hidden by default, so only page 6 can show it.
        button.setVisibility(View.GONE);

        if (position == 6) {
            if (!hideLastButton)
                button.setVisibility(View.VISIBLE);
            else
                button.setVisibility(View.GONE);
            button.setOnClickListener(new LastButtonListener(this, button));
        }

        imageView.setImageBitmap(loadFeatureBitmap(position));

        ((ViewPager) container).addView(view, 0);

        return view;
    }

    /**
     * Loads from assets on every call and overwrites the slot, because destroyItem may already
     * have recycled the bitmap that was there before.
     */
    private Bitmap loadFeatureBitmap(int position) {

        Bitmap pictureBitmap = null;

        switch (position) {
            case 0:
                featureBitmap1 = AppUtils.loadBitmapFromAssets(context, "feature1.jpg");
                pictureBitmap = featureBitmap1;
                break;
            case 1:
                featureBitmap2 = AppUtils.loadBitmapFromAssets(context, "feature2.jpg");
                pictureBitmap = featureBitmap2;
                break;
            case 2:
                featureBitmap3 = AppUtils.loadBitmapFromAssets(context, "feature3.jpg");
                pictureBitmap = featureBitmap3;
                break;
            case 3:
                featureBitmap4 = AppUtils.loadBitmapFromAssets(context, "feature4.jpg");
                pictureBitmap = featureBitmap4;
                break;
            case 4:
                featureBitmap5 = AppUtils.loadBitmapFromAssets(context, "feature5.jpg");
                pictureBitmap = featureBitmap5;
                break;
            case 5:
                featureBitmap6 = AppUtils.loadBitmapFromAssets(context, "feature6.jpg");
                pictureBitmap = featureBitmap6;
                break;
            case 6:
                featureBitmap7 = AppUtils.loadBitmapFromAssets(context, "feature7.jpg");
                pictureBitmap = featureBitmap7;
                break;
            default:
                break;
        }

        return pictureBitmap;
    }

    /**
     * Reads this package's versionCode and stores it through AppUtils, then starts the activity
     * registered for the "action_wishsms_main" action. If the package lookup fails, the stack
     * trace is printed and nothing is launched.
     */
    final void launchMainApp() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    "com.talmevio.wishsms2x", PackageManager.GET_META_DATA);
            AppUtils.setVersionCode(context, packageInfo.versionCode);

            Intent goMain = new Intent("action_wishsms_main");
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context requires a new task.
            goMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goMain);

            // Finishing the gallery keeps it off the back stack once the main screen opens.
            if (context instanceof FeatureGalleryActivity) {
                ((FeatureGalleryActivity) context).finish();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(View container, int position, Object view) {
        ((ViewPager) container).removeView((View) view);

        // recycle the bitmap of the page being removed
        int viewTag = (Integer) (((ImageView) ((View) view).findViewById(R.id.image)).getTag());
        // Example: the page tagged 2 selects featureBitmap3.
        Bitmap imageBitmap = null;
        switch (viewTag) {
            case 0:
                imageBitmap = featureBitmap1;
                break;
            case 1:
                imageBitmap = featureBitmap2;
                break;
            case 2:
                imageBitmap = featureBitmap3;
                break;
            case 3:
                imageBitmap = featureBitmap4;
                break;
            case 4:
                imageBitmap = featureBitmap5;
                break;
            case 5:
                imageBitmap = featureBitmap6;
                break;
            case 6:
                imageBitmap = featureBitmap7;
                break;
            default:
                break;
        }
        // The isRecycled check stops a bitmap from being recycled twice. Once recycled it cannot
        // be drawn, so a page that comes back gets a newly loaded bitmap from instantiateItem.
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough to match
        // them.
        return view == object;
    }

    @Override
    public void finishUpdate(View container) {}

    @Override
    public Parcelable saveState() {
        // Nothing is saved; pages are rebuilt from assets when they are needed again.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}
}
