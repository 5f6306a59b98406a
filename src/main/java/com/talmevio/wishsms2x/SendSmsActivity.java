/*
 * Collects receivers and message text, then either sends at once through SendSmsTask or stores a
 * scheduled task in SmsDatabase and sets its alarm through AppUtils. The int extra read into
 * taskType picks the mode: 0 sends now, 1 creates a scheduled task, 3 edits a stored one, and any
 * other value only changes the title and buttons. Receivers are kept in numberList as Profile
 * objects. They come from the contact picker result, from a stored task, or from typed numbers
 * that validateInput parses. Listener classes get this activity and call back into its
 * package-visible methods, such as sendMessages, saveSchedule, openDatePicker and
 * toggleNumberPanel. onResume puts the content text together again, with the signature suffix,
 * each time the screen comes back.
 */
package com.talmevio.wishsms2x;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.talmevio.android.widget.ActionBar;
import com.talmevio.android.widget.IntentAction;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.model.Profile;
import com.talmevio.wishsms2x.common.model.SmsRecord;
import com.talmevio.wishsms2x.common.util.AppUtils;
import com.talmevio.wishsms2x.common.util.ContactReader;
import com.talmevio.wishsms2x.common.util.DateUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * 发送短信界面
 */
public class SendSmsActivity extends BaseListActivity implements SmsUris {
    /**
     * Handles the main menu; it is set again after every initMainMenu call, both here and in
     * toggleNumberPanel.
     */
    private OnPopupMenuItemClickListener menuListener = new SendSmsMenuListener(this);
    /**
     * Attached to the settings menu once, in onCreate; unlike the main menu listener, it is not
     * set again later.
     */
    private OnPopupMenuItemClickListener settingsListener = new SendSmsSettingsMenuListener(this);

    /**
     * Free-text receivers; validateInput reads it only while numberLayout is visible.
     */
    private MultiAutoCompleteTextView numberInput;
    TextView countText;
    private LinearLayout numberLayout;
    /**
     * Split result of the last parse; validateInput resets it to an empty array before parsing.
     */
    private String[] numbers;
    /**
     * Holds Profile objects whose email field carries the phone number and whose nickname carries
     * the shown name; a contact-picker result replaces the whole list rather than merging into it.
     */
    ArrayList numberList = new ArrayList();

    private RelativeLayout bottomLayout;

    TextView contentText;

    private Button sendButton, cancelButton;

    /**
     * Ids passed to showDialog and built in onCreateDialog, which also handles the plain ids 8 and
     * 9.
     */
    private static final int DIALOG_NO_RECEIVER = 0;
    private static final int DIALOG_SMS_SENT = 1;
    private static final int DIALOG_TIME_EMPTY = 2;
    private static final int DIALOG_TIME_PAST = 3;
    private static final int DIALOG_SAVE_SCHEDULE_TASK_SUCCESS = 4;
    private static final int DIALOG_SAVE_SCHEDULE_TASK_FAILED = 5;
    private static final int DIALOG_UPDATE_SCHEDULE_TASK_SUCCESS = 6;
    private static final int DIALOG_UPDATE_SCHEDULE_TASK_FAILED = 7;

    /**
     * Request codes matched in onActivityResult; each has its own branch there.
     */
    private static final int REQUEST_ADD_RECEIVERS = 1;
    private static final int REQUEST_CHOOSE_CONTENT = 3;
    private static final int REQUEST_CHOOSE_SCHEDULE_TIME = 4;
    RecipientListAdapter adapter;

    Profile selectedNumber;

    // 3 = 编辑定时短信
    private int taskType;
    /**
     * Opened in onCreate and used for inserting, updating and looking up scheduled tasks.
     */
    private SmsDatabase taskDao;

    private String content;
    /**
     * Text returned by the content chooser; when it is not empty, onResume uses it instead of the
     * intent's content extra.
     */
    private String sendContent;
    private Button confirmButton;
    LinearLayout contentLayout;
    private TextView timeText;
    /**
     * Row id of the task being edited, read from the intent; with no such extra it is 0.
     */
    private int scheduleTaskId;
    long sendId;


    ProgressDialog progressDialog;

    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;

    /**
     * Shared by modes 1 and 3: shows the bottom bar and the confirm button, hides cancel, and
     * routes clicks on the bottom bar to SendSmsActionListener.
     */
    private void initActionBar(ActionBar actionBar) {
        actionBar.setTitle(getString(R.string.schedule_settings_title));

        this.bottomLayout.setVisibility(View.VISIBLE);
        this.confirmButton.setVisibility(View.VISIBLE);
        this.cancelButton.setVisibility(View.GONE);

        bottomLayout.setOnClickListener(new SendSmsActionListener(this));
    }

    /**
     * Stores a new task in which receiver holds the joined numbers, content holds the time string,
     * title holds the message and date holds the joined names. The random id goes in type, and the
     * alarm carries that same id, so TimerSMSReceiver can find the row. Sender "N" marks the task
     * as waiting.
     */
    private void saveTask(String timeStr, String contentStr, Timestamp timestamp, String numbers, String names) {
        int taskId = randomTaskId();
        SmsRecord scheduleTask = new SmsRecord();
        scheduleTask.setReceiver(numbers);
        scheduleTask.setSender("N");
        scheduleTask.setContent(timeStr);
        scheduleTask.setTitle(contentStr);
        scheduleTask.setType(taskId);
        scheduleTask.setDate(names);

        long result = taskDao.insertScheduledTask(scheduleTask);

        // The alarm is set only when the insert does not report -1; otherwise the failure dialog
        // is shown and no alarm exists.
        if (result != -1) {
            AppUtils.scheduleTimerSms(SendSmsActivity.this, timestamp, taskId);
            showDialog(DIALOG_SAVE_SCHEDULE_TASK_SUCCESS);
        } else {
            showDialog(DIALOG_SAVE_SCHEDULE_TASK_FAILED);
        }
    }

    /**
     * 显示接收侠列表
     *
     * @param numberList 接收侠列表
     */
    private void showNumbers(ArrayList numberList) {
        // Builds a new adapter over the given list each time, replacing whatever adapter the list
        // view had.
        this.adapter = new RecipientListAdapter(this, this, R.layout.number_item, numberList);
        setListAdapter(adapter);
    }

    /**
     * Typed commas and the characters of the blank_space string all act as separators. Parsing
     * stops at the first invalid number and returns false. Numbers added before it are taken out
     * of numberList again. A number already in numberList, as after an earlier try, is not added
     * again.
     */
    private boolean parseNumbers(String numberStr) {
        // Runs of separators collapse to one comma before the split, so "a,, b" with a blank as
        // separator yields two entries. Leading separators still leave an empty first entry, and
        // that entry goes through the validity check like any other.
        numbers = numberStr.replaceAll("[," + getString(R.string.blank_space) + "]+", ",").split(",");
        // Snapshot of the list size, so a rollback removes only entries added by this call.
        int size = numberList.size();
        boolean toContinue = true;
        for (String number : numbers) {
            // The assignment inside the test keeps the last check's result, so the method returns
            // false only when the loop stopped on an invalid number.
            if ((toContinue = ContactReader.isValidNumber(number))) {
                // Checked against the live list, which includes numbers added earlier in this same
                // loop, so typing one number twice adds it once.
                if (Arrays.asList(AppUtils.toNumbers(numberList)).contains(number)) {
                    continue;
                }
                Profile p = new Profile();
                p.setEmail(number);
                p.setNickname(getString(R.string.default_name));
                numberList.add(p);
            } else {
                numberList.subList(size, numberList.size()).clear();
                break;
            }
        }
        return toContinue;
    }


    /**
     * Passes the edited task's id in the status field and the new time, message, numbers and names
     * in the same fields saveTask uses.
     */
    private void updateTask(String timeStr, String contentStr, Timestamp timestamp, String numbers, String names) {
        SmsRecord task = new SmsRecord();
        task.setReceiver(numbers);
        task.setContent(timeStr);
        task.setTitle(contentStr);
        task.setDate(names);
        task.setStatus(scheduleTaskId);

        int result = taskDao.updateScheduledTask(task);
        if (result != -1) {
            // Reads the row back to get the generated id stored in type, which is the id its alarm
            // is registered under.
            SmsRecord record = taskDao.findScheduledTaskById(scheduleTaskId);
            int taskId = record.getType();
            // A missed task ("M") set to a new time waits again ("N").
            SmsRecord waiting = new SmsRecord();
            waiting.setType(taskId);
            waiting.setSender("N");
            taskDao.updateScheduledTask(waiting);
            // Cancels the alarm under that id, then registers it again at the new time, so an
            // edited task keeps a single alarm with the same id.
            AppUtils.cancelTimerSms(SendSmsActivity.this, taskId);
            AppUtils.scheduleTimerSms(SendSmsActivity.this, timestamp, taskId);
            showDialog(DIALOG_UPDATE_SCHEDULE_TASK_SUCCESS);
        } else {
            showDialog(DIALOG_UPDATE_SCHEDULE_TASK_FAILED);
        }
    }


    /**
     * Each listener gets this activity and works through its package-visible methods and fields.
     */
    private void bindListeners() {
        sendButton.setOnClickListener(new SendSmsSubmitListener(this));
        cancelButton.setOnClickListener(new SendSmsCloseListener(this));
        this.confirmButton.setOnClickListener(new SendSmsClickListener(this));
        findViewById(R.id.pick_contacts).setOnClickListener(new ContactsPickListener(this));
    }


    final void openDatePicker() {
        // The picked time comes back in onActivityResult under REQUEST_CHOOSE_SCHEDULE_TIME.
        startActivityForResult(new Intent("action_wishsms_datetime_picker"), REQUEST_CHOOSE_SCHEDULE_TIME);
    }

    /**
     * Checks run in order: a time must be picked, it must not be in the past, and receivers must
     * pass validateInput. Only then is the task updated in mode 3 or saved in any other mode.
     */
    final void saveSchedule() {
        String timeStr = this.timeText.getText().toString();
        String contentStr = this.contentText.getText().toString();
        try {
            // The settings_not_defined text is the placeholder shown while no time has been
            // picked, so seeing it means the time is empty.
            if (!AppUtils.isEmpty(timeStr) && getString(R.string.settings_not_defined).equals(timeStr)) {
                showDialog(DIALOG_TIME_EMPTY);
            } else {
                // The expected form is a four-digit year, month and day joined by dashes, then
                // 24-hour hour and minutes.
                Timestamp timestamp = DateUtils.parseTimestamp(timeStr,"yyyy-MM-dd HH:mm");
                // A null result skips the past-time check, and the task is still saved with that
                // null timestamp.
                if (timestamp != null && DateUtils.isPast(timestamp)) {
                    showDialog(DIALOG_TIME_PAST);
                } else if (validateInput()) {
                    // Numbers and names are joined in the same list order, so their positions line
                    // up when parsed back.
                    String numbers = AppUtils.joinWithCommas(AppUtils.toNumbers(numberList));
                    String names = AppUtils.joinWithCommas(AppUtils.toDisplayStrings(this, numberList));
                    if (3 == taskType) {
                        updateTask(timeStr, contentStr, timestamp, numbers, names);
                    } else {
                        saveTask(timeStr, contentStr, timestamp, numbers, names);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the asynchronous SendSmsTask only after the receiver checks pass; validation may also
     * append typed numbers to numberList first.
     */
    final void sendMessages() {
        if (this.validateInput()) {
            new SendSmsTask(this).execute();
        }
    }

    /**
     * With the number panel visible, typed text and the picked list both count, and typed numbers
     * are parsed into numberList. With the panel hidden, only numberList counts.
     */
    private boolean validateInput() {
        boolean result = false;
        String receiverStr = numberInput.getText().toString().trim();

        if (numberLayout.getVisibility() == View.VISIBLE) {
            numbers = new String[0];
            if (AppUtils.isEmpty(receiverStr) && numberList != null && numberList.size() == 0) {
                showDialog(SendSmsActivity.DIALOG_NO_RECEIVER);
                return result;
            } else if (!AppUtils.isEmpty(receiverStr) && !parseNumbers(receiverStr)) {
                numberInput.setError(getString(R.string.input_number_error));
                return result;
            }
        } else {
            if (numberList != null && numberList.size() == 0) {
                showDialog(SendSmsActivity.DIALOG_NO_RECEIVER);
                return result;
            }
        }
        return true;
    }


    /**
     * Panel visibility also decides whether validateInput reads the typed field. Any state other
     * than GONE or VISIBLE leaves the panel and menu unchanged.
     */
    final void toggleNumberPanel() {
        if (numberLayout.getVisibility() == View.GONE) {
            numberLayout.setVisibility(View.VISIBLE);
            initMainMenu(R.array.menu_send_sms_numbers_shown);
        } else if (numberLayout.getVisibility() == View.VISIBLE) {
            numberLayout.setVisibility(View.GONE);
            initMainMenu(R.array.menu_send_sms_numbers_hidden);
        }
        mainMenu.setOnMenuItemClickListener(menuListener);
    }

    /**
     * nextInt(9999) gives 0 to 9998, and values below 1000 are shifted up by 1000. For example 42
     * becomes 1042, so the id always has four digits, from 1000 to 9998.
     */
    private int randomTaskId() {
        int result = new Random().nextInt(9999);
        if (result < 1000) {
            result += 1000;
        }
        return result;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADD_RECEIVERS:
                if (RESULT_OK == resultCode) {
                    // When the result carries no extras, the previous list is kept and shown
                    // again.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        numberList = (ArrayList) bundle.getSerializable("numberStr");
                    }

                    // An empty or missing list hides the list view and the count, and clears the
                    // adapter.
                    if (numberList != null && numberList.size() > 0) {
                        getListView().setVisibility(View.VISIBLE);
                        showNumbers(numberList);
                        countText.setVisibility(View.VISIBLE);
                        countText.setText(getString(R.string.total_receivers, numberList.size()));
                        Toast.makeText(this.getBaseContext(), getString(R.string.choose_receiver_success), Toast.LENGTH_LONG).show();
                    } else {
                        setListAdapter(null);
                        getListView().setVisibility(View.GONE);
                        countText.setVisibility(View.GONE);
                    }
                }
                break;

            case REQUEST_CHOOSE_CONTENT:
                if (RESULT_OK == resultCode) {
                    // Only stored here; the text view is filled in onResume, which runs after this
                    // result arrives.
                    this.sendContent = data.getStringExtra("bundle_key_wish_sms_send_content");
                }
                // The content view is made non-editable again whatever the result, so the text can
                // only change through the chooser.
                this.contentText.setCursorVisible(false);
                this.contentText.setFocusable(false);
                this.contentText.setFocusableInTouchMode(false);
                break;

            case REQUEST_CHOOSE_SCHEDULE_TIME:
                if (RESULT_OK == resultCode) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The key must match the one the date-time picker puts its result under.
                        String time = bundle.getString("bunlde_key_setting_datetime");
                        this.timeText.setText(time);
                        // Red marks a time that was picked rather than the placeholder.
                        this.timeText.setTextColor(Color.RED);
                    } else {
                        // Puts back the placeholder, which saveSchedule rejects with
                        // DIALOG_TIME_EMPTY.
                        this.timeText.setText(R.string.settings_not_defined);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendsms);
        countText = (TextView) findViewById(R.id.receiver_count);
        contentText = (TextView) findViewById(R.id.msg);
        sendButton = (Button) findViewById(R.id.send);
        cancelButton = (Button) findViewById(R.id.cancel);
        numberInput = (MultiAutoCompleteTextView) findViewById(R.id.receivers);
        countText.setVisibility(View.GONE);
        numberLayout = (LinearLayout) findViewById(R.id.number_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
        // The launching intent must carry extras; getExtras is dereferenced without a check here.
        taskType = this.getIntent().getExtras().getInt("bunlde_key_send_task_type");

        this.confirmButton = (Button) findViewById(R.id.confirm);
        this.timeText = (TextView) findViewById(R.id.time);
        this.contentLayout = (LinearLayout) findViewById(R.id.content);

        taskDao = new SmsDatabase(this);

        this.scheduleTaskId = this.getIntent().getExtras().getInt("bundle_key_schedule_task_id");

        bindListeners();

        // The message field is display-only; its text comes from the intent, the chooser or a
        // stored task.
        contentText.setCursorVisible(false);
        contentText.setFocusable(false);
        contentText.setFocusableInTouchMode(false);

        this.sendId = getIntent().getLongExtra("bundle_key_wish_sms_send_id", 0L);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);

        // The home action goes to the main screen; the last action opens help through a custom
        // intent action.
        actionBar.setHomeAction(new IntentAction(this, MainActivity.createIntent(this), R.drawable.main_menu_hot_background));

        actionBar.addAction(new EditSmsButtonListener(this));

        actionBar.addAction(new ActionButtonListener(this));

        actionBar.addAction(new IntentAction(this, new Intent("action_wishsms_help"), R.drawable.actionbar_logo));

        // Immediate send hides the scheduling bar and shows cancel instead of confirm.
        if (taskType == 0) {
            actionBar.setTitle(getString(R.string.send_sms_title));
            this.bottomLayout.setVisibility(View.GONE);
            this.confirmButton.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.VISIBLE);
        }
        else if (1 == taskType) {
            initActionBar(actionBar);
        }
        else if (3 == taskType) {
            initActionBar(actionBar);
            // Loads the stored task. As in saveTask, title holds the message and content holds the
            // time string.
            SmsRecord task = taskDao.findScheduledTaskById(scheduleTaskId);
            if (task != null) {
                contentText.setText(task.getTitle());
                timeText.setText(task.getContent());
                // Rebuilds the receiver profiles from the stored task's fields.
                this.numberList = AppUtils.parseRecipients(task);
                getListView().setVisibility(View.VISIBLE);
                showNumbers(this.numberList);

                countText.setVisibility(View.VISIBLE);
                // Counts the rows the list view now reports, after its adapter was set on the line
                // above.
                countText.setText(getString(R.string.total_receivers, getListView().getCount()));
                this.confirmButton.setText(getString(R.string.lbl_btn_update));
            }
        } else {
            actionBar.setTitle(getString(R.string.title_activity_view_schedule_sms));
            this.bottomLayout.setVisibility(View.GONE);
            this.confirmButton.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.VISIBLE);
        }
        // The main menu starts with the variant for a hidden number panel.
        initMainMenu(R.array.menu_send_sms_numbers_hidden);
        mainMenu.setOnMenuItemClickListener(menuListener);

        initSettingsMenu(R.array.menu_list_settings);

        settingsMenu.setOnMenuItemClickListener(settingsListener);
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_NO_RECEIVER:
                dialog = AppUtils.createDefaultAlertDialog(this, getResources().getString(R.string.dialog_alert),
                        getResources().getString(R.string.number_empty_alert), android.R.drawable.ic_dialog_alert,
                        new SendSmsDismissListener(this), null);
                break;

            // Offers a view-status action and a finish action.
            case DIALOG_SMS_SENT:
                dialog = AppUtils.createIconAlertDialog(this, getResources().getString(R.string.abt_session),
                        getResources().getString(R.string.setting_dialog_alert),
                        android.R.drawable.ic_dialog_info, R.string.later,
                        R.string.cancel, new SendSmsViewStatusListener(this), new FinishDialogListener(this));
                break;

            case DIALOG_TIME_EMPTY:
                dialog = AppUtils.createDefaultAlertDialog(this, getResources().getString(R.string.dialog_alert),
                        getResources().getString(R.string.time_empty_msg), android.R.drawable.ic_dialog_alert,
                        new SendSmsDismissListener(this), null);
                break;

            case DIALOG_TIME_PAST:
                dialog = AppUtils.createDefaultAlertDialog(this, getResources().getString(R.string.dialog_alert),
                        getResources().getString(R.string.time_past_msg), android.R.drawable.ic_dialog_alert,
                        new SendSmsDismissListener(this), null);
                break;

            // Offers to open the stored tasks, or to finish this screen.
            case DIALOG_SAVE_SCHEDULE_TASK_SUCCESS:
                dialog = AppUtils.createIconAlertDialog(this, getResources().getString(R.string.schedule_settings_title),
                        getResources().getString(R.string.schedule_success_msg_alert),
                        android.R.drawable.ic_dialog_info, R.string.view_it, R.string.cancel,
                        new ViewScheduleDialogListener(this), new SendSmsFinishListener(this));
                break;

            case DIALOG_SAVE_SCHEDULE_TASK_FAILED:
                dialog = AppUtils.createDefaultAlertDialog(this, getResources().getString(R.string.dialog_alert),
                        getResources().getString(R.string.schedule_error_msg_alert), android.R.drawable.ic_dialog_alert,
                        new SendSmsDismissListener(this), null);
                break;

            // Its only button finishes the screen through SendSmsFinishWithResultListener.
            case DIALOG_UPDATE_SCHEDULE_TASK_SUCCESS:
                dialog = AppUtils.createDefaultAlertDialog(this, getResources().getString(R.string.schedule_settings_title),
                        getResources().getString(R.string.update_timer_sms_success),
                        android.R.drawable.ic_dialog_info, new SendSmsFinishWithResultListener(this), null);
                break;
            case DIALOG_UPDATE_SCHEDULE_TASK_FAILED:
                dialog = AppUtils.createDefaultAlertDialog(this, getResources().getString(R.string.dialog_alert),
                        getResources().getString(R.string.update_timer_sms_fail), android.R.drawable.ic_dialog_alert,
                        new SendSmsDismissListener(this), null);
                break;
            // Ids 8 and 9 have no named constants; each dialog pairs a confirm listener with a
            // dismiss listener.
            case 8:
                dialog = AppUtils.createDefaultAlertDialog(this, getResources().getString(R.string.common_setting),
                        getResources().getString(R.string.no_contacts_alert), android.R.drawable.ic_dialog_alert,
                        new SendSmsConfirmListener(this), new SendSmsDismissListener(this));
                break;
            case 9:
                dialog = AppUtils.createDefaultAlertDialog(this, getResources().getString(R.string.common_setting),
                        getResources().getString(R.string.connection_error_alert), android.R.drawable.ic_dialog_alert,
                        new SendSmsDialogListener(this), new SendSmsDismissListener(this));
                break;
            default:
                break;
        }
        return dialog;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean result;
        // The menu key opens or closes the main menu, anchored to the content layout, and consumes
        // the event; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (!mainMenu.isShowing()) {
                mainMenu.show(contentLayout);
            } else {
                mainMenu.dismiss();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, keyEvent);
        }
        return result;
    }

    /*
	 * Click listen to delete contact number
	 */
    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        // Kept in a field so SendSmsRemoveItemListener can act on the clicked receiver. A null
        // name is shown as the default name.
        selectedNumber = (Profile) listView.getItemAtPosition(position);
        // Not cancelable, so the dialog closes only through its remove or cancel button.
        new AlertDialog.Builder(SendSmsActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle((selectedNumber.getNickname() == null) ? getString(R.string.default_name) + "(" + selectedNumber.getEmail() + ")"
                        : selectedNumber.getNickname() + "(" + selectedNumber.getEmail() + ")")

                .setMessage(getString(R.string.delete_number))
                .setPositiveButton(getString(R.string.ok),
                        new SendSmsRemoveItemListener(this))
                .setNegativeButton(getString(R.string.cancel),
                        new SendSmsDismissListener(this))
                .setCancelable(false).create().show();
    }


    @Override
    public void onPause() {
        // Pairs with the analytics resume call in onResume.
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // In modes other than 3 the content is rebuilt on every resume: chooser text if present,
        // else the intent extra, with the signature suffix added each time.
        if (3 != taskType) {
            if (AppUtils.isEmpty(sendContent)) {
                Intent intent = getIntent();
                this.content = intent.getStringExtra("bundle_key_wish_sms_send_content") + AppUtils.getSignatureSuffix(this);
            } else {
                this.content = sendContent + AppUtils.getSignatureSuffix(this);
            }
            this.contentText.setText(this.content);
        } else {
            // EditSms mode and sendContent is empty case, adding signature when not adding yet
            if (3 == taskType
                    && AppUtils.isEmpty(sendContent)) {
                String content = this.contentText.getText().toString();
                String signature = AppUtils.getSignatureSuffix(this);

                // The contains check keeps the signature from being added again on later resumes.
                if (!AppUtils.isEmpty(content)
                        && !AppUtils.isEmpty(signature)
                        && !content.contains(signature)) {
                    content = content + signature;
                    this.contentText.setText(content);
                }
            }
            // EditSms mode and sendContent is not empty case, adding signature when not adding yet
            else if (3 == taskType
                    && !AppUtils.isEmpty(sendContent)) {
                String signature = AppUtils.getSignatureSuffix(this);

                if (!AppUtils.isEmpty(sendContent)
                        && !AppUtils.isEmpty(signature)
                        && !sendContent.contains(signature)) {
                    // This assigns the field content, not a local variable, and then shows it.
                    content = sendContent + signature;
                } else {
                    content = sendContent;
                }

                this.contentText.setText(content);

            } else {
                this.taskType = -1;
            }
        }
        // Analytics resume, paired with onPause.
        MobclickAgent.onResume(this);
    }
}
