package com.talmevio.wishsms2x;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mobclick.android.MobclickAgent;
import com.talmevio.android.widget.ActionBar;
import com.talmevio.android.widget.IntentAction;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.util.AppUtils;

/**
 * Screen for editing a message before it is sent or saved. Which pair of buttons appears depends
 * on the task type passed in the launching intent.
 */
public class EditSmsContentActivity extends BaseActivity implements SmsUris {

	EditText contentEdit;
	
	String content;
	
	long sendId;
	
	SmsDatabase database;
	
	private Button cancelButton;
	
	private Button saveButton;
	private Button sendLaterButton;

	private Button sendNowButton;	
	
	private int taskType;
	
	LinearLayout keyboardPanel;
	
	// User defined menu items listener
	private OnPopupMenuItemClickListener menuListener = new EditSmsOptionListener(this);
	
	// Settings menu items listener
	private OnPopupMenuItemClickListener settingsListener = new EditSmsMenuListener(this);
	
	private void bindClickListeners() {
		
		this.cancelButton.setOnClickListener(new EditSmsCloseListener(this));

		this.saveButton.setOnClickListener(new EditSmsSaveListener(this));
		
		this.sendNowButton.setOnClickListener(new SendNowClickListener(this));
		
		this.sendLaterButton.setOnClickListener(new SendLaterClickListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editsms);
        
        // Open the database
        database = new SmsDatabase(this);
        
        this.contentEdit = (EditText) findViewById(R.id.wishsms_content_edit);    
        
        this.cancelButton = (Button) findViewById(R.id.send_sms_button);
		this.saveButton = (Button) findViewById(R.id.save_sms_button);
		
		this.sendNowButton = (Button) findViewById(R.id.send_now_button);
		this.sendLaterButton = (Button) findViewById(R.id.send_later_button);
		
		// The extra key must match, character for character, the key the caller uses. If the extra
		// is missing, the value is -1, which takes the cancel/save branch below. The send id read
		// next defaults to 0 when absent.
		this.taskType = getIntent().getIntExtra("bunlde_key_send_task_type", -1);
		
        this.keyboardPanel = (LinearLayout) findViewById(R.id.keyboard_panel);
        
        // Manually add click listeners
        this.bindClickListeners();
        
        // Retrieve the sms sending id.
        this.sendId = this.getIntent().getLongExtra("bundle_key_wish_sms_send_id", 0);

        // The text is read from the launching intent once, so edits stay when the screen returns.
        this.content = this.getIntent().getStringExtra("bundle_key_wish_sms_send_content");
        this.contentEdit.setText(this.content);
        
        Window win = this.getWindow();
        // Keeps the soft keyboard hidden when the screen opens, so the buttons and the menu anchor
        // stay visible until the user taps the edit box.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                
        // Initialize top action bar
        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setHomeAction(new IntentAction(this, MainActivity.createIntent(this),
				R.drawable.ic_actionbar_home));
		
		actionBar.setTitle(getString(R.string.edit_sms_actionbar_title));
				
		actionBar.addAction(new BaseActivityMenuAction(this));
		
		actionBar.addAction(new IntentAction(this, new Intent(
				"action_wishsms_help"),
				R.drawable.ic_actionbar_help));
		
        
		// Only task type 3 shows send now/send later. Every other value, including the
		// missing-extra -1, shows cancel/save.
		if(3 == this.taskType) {
			
			// Show the send now/later buttons
			sendNowButton.setVisibility(View.VISIBLE);
			sendLaterButton.setVisibility(View.VISIBLE);
			
			
		} else {
			
			// Otherwise show the cancel/save buttons
			cancelButton.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.VISIBLE);
			
		}
		
	    /* 
	     * Prepare user defined menu items and assign listeners
	     */
	    initMainMenu(R.array.menu_main);
	    
	    mainMenu.setOnMenuItemClickListener(this.menuListener);
		
		
		// Prepare the settings menu items and assign their listener
		initSettingsMenu(R.array.menu_settings);
		
		settingsMenu.setOnMenuItemClickListener(this.settingsListener);

	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		
		Dialog dialog = null;
		
		switch(id) {
		// Dialog 1 asks whether to keep or drop the edited text. The positive button goes to
		// SaveSmsContentListener and the other to EditSmsConfirmListener. Any other id returns
		// null.
		case 1:

			dialog = AppUtils.createDefaultAlertDialog(this, 
					getResources().getString(R.string.confirm_dismiss_sms), 
							getResources().getString(R.string.confirm_save_sms_content),
									android.R.drawable.ic_dialog_alert, 
												new SaveSmsContentListener(this),	/* Save */
													new EditSmsConfirmListener(this) /* Discard/Abort */ );
			
			break;
		}
		
		return dialog;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = true;
		
		switch(keyCode){
		// The menu key toggles the custom menu anchored on the keyboard panel. It is always
		// reported as handled; other keys go to the superclass.
		case KeyEvent.KEYCODE_MENU:
			// The main menu holds the user defined menu items of
			// this screen.
			if(!mainMenu.isShowing()) {
				mainMenu.show(this.keyboardPanel); // The panel is the menu anchor
			} else {
				mainMenu.dismiss();
			}
			break;
		default:
			handled = super.onKeyDown(keyCode, event);			
			break;
		}
		
		return handled;

	}

	@Override
	public void onPause() {

		super.onPause();
		
		// Track user action
		MobclickAgent.onPause(this);
		
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {

		super.onResume();

		// Track user action
		MobclickAgent.onResume(this);
		
	}

	
	
}
