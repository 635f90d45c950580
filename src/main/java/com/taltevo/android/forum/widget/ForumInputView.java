/*
 * A forum input bar that is inflated by its constructors and wired up by init. init fills the view
 * fields and listeners that every other method reads. Text is sent from the keyboard's send
 * action, and the bar keeps a list of image paths for a preview. A single click listener switches
 * between the keyboard, the expression picker and the attach panel, and it drives a record button
 * through three states: record, stop, then play back. During playback, progress ticks are posted
 * to the handler, which fills a circular bar. Subclasses decide what happens to the content
 * through sendText and sendRecord.
 */
package com.taltevo.android.forum.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.conversation.ui.ConversationAttachView;
import com.taltevo.android.sdk.widget.CircleProgressBarView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.ExpressionView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.support.audio.RecordButton;
import com.taltevo.android.support.audio.VoAACRecorder;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛的输入控件
 */
public abstract class ForumInputView extends LinearLayout implements TextView.OnEditorActionListener {
    // 语音录制
    public static final int RECORD_STATE_START = 1;   // 开始录制
    public static final int RECORD_STATE_STOP = 2;    // 停止录制
    public static final int RECORD_STATE_PLAY = 3;    // 录制完成
    /**
     * The play states reuse the values 1 and 2, but they are kept in playFlag, apart from
     * recordFlag, so the two can't clash.
     */
    public static final int PLAY_STATE_START = 1;
    public static final int PLAY_STATE_STOP = 2;

    /**
     * Set only by init, so closeSoft and setFocus need init to have run first.
     */
    private InputMethodManager inputMethodManager;

    // 编辑控件
    public EditText mEtContent;


    public ImageButton mIBtnOthers, mIBtnExpression;
    public ExpressionView mExpressionView;
    public LinearLayout mLlOthers;
    public ConversationAttachView mConversationAttachView;
    public RelativeLayout mLlRecord;
    public Chronometer mChronometer;
    public RecordButton mBtnRecord;
    public LinearLayout mLlRecordFunctions;
    public Button mCancelButton, mSendButton;
    public FrameLayout mFrameLayout;
    private CircleProgressBarView mBarView;
    /**
     * Moved forward by each record button click and set back to RECORD_STATE_START by
     * recordRevert.
     */
    public int recordFlag = RECORD_STATE_START; // 1, 开始录制. 2, 结束录制. 3, 录制完成,取消或播放
    public int playFlag = PLAY_STATE_START;// 1, 开始播放. 2, 结束播放
    /**
     * When true, the next click on this button opens its panel. When false, the panel is open and
     * the next click brings back the keyboard. mAttachFlag works the same way for the attach
     * button.
     */
    public boolean mExpressionFlag = true;// 表情
    public boolean mAttachFlag = true;// 附件

    private PlayVoice mPlayVoice;
    private Context mContext;
    private Activity mActivity;
    private BaseFragment mFragment;
    /**
     * The tick counter for the playback bar. Each posted message carries the count from before the
     * increment in what.
     */
    private int mProgressCount;
    private View mView;
    /**
     * When true, sending text also resets both toggle buttons through inputRevert. init overwrites
     * the default.
     */
    private boolean recordMode = true;

    /**
     * Built with no arguments, so it uses the looper of the thread that creates the view. The
     * panel Runnables given to postDelayed run as callbacks and never reach handleMessage.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Each tick carries the bar it was sent for. Stopping playback sets mBarView to null, so
            // a tick queued before the stop does nothing, even once a new bar plays, and its chain
            // stops.
            if (mBarView != null && msg.obj == mBarView) {
                // Trace: playCircleBar sends what 0 and sets the count to 1. While handling what
                // k, the count is k+1, so the tick for 99 shows 99 and sends 100. The tick for 100
                // finds 101 here, resets the bar to 0 and sends nothing more, which ends the
                // chain. mBarView is left in place.
                if (mProgressCount == 101) {
                    mBarView.setProgress(0);
                    mBtnRecord.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.theme_recording_stop_btn));
                    playFlag = PLAY_STATE_START;
                    mSendButton.setClickable(true);
                    mCancelButton.setClickable(true);
                    mSendButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_theme_white));
                    mCancelButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_theme_white));
                } else {
                    mBarView.setProgress(msg.what);
                    // Each delay is one hundredth of getAudioDuration, in milliseconds. About 100
                    // ticks therefore span that duration; for example, 5000 gives 50 ms per tick.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(mProgressCount++, mBarView), mPlayVoice.getAudioDuration() / 100);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Inflates only. Every view field stays null until init is called.
     */
    public ForumInputView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.forum_input_bar, this);
    }

    public ForumInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.forum_input_bar, this);
    }

    /**
     * In this form mFragment stays null, and that null is what the attach view receives.
     */
    public void init(Activity activity, View view, PlayVoice playVoice, boolean recordMode) {
        mView = view;
        mPlayVoice = playVoice;
        mActivity = activity;
        this.recordMode = recordMode;
        inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initListener();
    }

    public void init(BaseFragment baseFragment, View view, PlayVoice playVoice, boolean recordMode) {
        mView = view;
        mPlayVoice = playVoice;
        mFragment = baseFragment;
        // The fragment must already be attached, because getActivity is used right away to get the
        // input service.
        mActivity = baseFragment.getActivity();
        this.recordMode = recordMode;
        inputMethodManager = (InputMethodManager) baseFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initListener();
    }

    private void initView() {
        // 编辑控件
        mEtContent = (EditText) findViewById(R.id.et_forum_input_content);
        mEtContent.setOnEditorActionListener(this);
        // Lets the text wrap, up to four visible lines, instead of scrolling sideways.
        mEtContent.setHorizontallyScrolling(false);
        mEtContent.setMaxLines(4);

        mIBtnOthers = (ImageButton) findViewById(R.id.ibtn_forum_input_attach);
        mIBtnExpression = (ImageButton) findViewById(R.id.ibtn_forum_input_expression);
        mExpressionView = (ExpressionView) findViewById(R.id.expression_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mExpressionView.getLayoutParams();
        // The expression picker is stretched to the full display width before it works out its
        // height.
        layoutParams.width = WidgetUtils.displayWidth(mContext);
        mExpressionView.updateLayoutHeight();
        mExpressionView.setHandleEditTextView(mEtContent);

        mLlOthers = (LinearLayout) findViewById(R.id.ll_forum_others);
        // Created in code and placed inside the attach container. It is given the edit text to
        // write into.
        mConversationAttachView = new ConversationAttachView(mContext);
        mConversationAttachView.attachActivity(mActivity);
        mConversationAttachView.attachFragment(mFragment);
        mConversationAttachView.setHandleView(mEtContent);
        mConversationAttachView.setItemVisibility(false);
        mLlOthers.addView(mConversationAttachView);


        mLlRecord = (RelativeLayout) findViewById(R.id.conversation_rl_record);
        mLlRecord.setVisibility(GONE);
        mChronometer = (Chronometer) findViewById(R.id.chronometer_record);
        mBtnRecord = (RecordButton) findViewById(R.id.btn_record);
        // Recordings are saved under the app's voice file directory.
        mBtnRecord.setSaveDirPath(FileManager.getVoiceFileDir(mContext).getAbsolutePath());
        mLlRecordFunctions = (LinearLayout) findViewById(R.id.record_ll_functions);
        mCancelButton = (Button) findViewById(R.id.btn_record_cancel);
        mSendButton = (Button) findViewById(R.id.btn_record_send);
        mFrameLayout = (FrameLayout) findViewById(R.id.record_fl_progress_bar);

        //预览图片
        mLayoutPreviewImg = (FrameLayout) findViewById(R.id.layout_preview_img);
        mBtnDeletePreview = (ImageButton) findViewById(R.id.ibtn_delete_preview);
        mIvPreviewImg = (NetworkImageView) findViewById(R.id.iv_preview_img);

        mLayoutInputBarRight = findViewById(R.id.forum_input_bar_right_layout);
        mLayoutEdit = findViewById(R.id.forum_input_bar_edit_layout);
        // The edit layout gets its background color from the activity's resources, so mActivity
        // must already be set.
        mLayoutEdit.setBackgroundColor(mActivity.getResources().getColor(R.color.sdk_color_002));

        initInputLayout();
    }

    /**
     * 初始化输入框和按钮布局的位置关系，按右侧按钮布局的宽度设置输入框的右边距。
     */
    public void initInputLayout() {
        // The right-hand width is only known after layout, so the margin is set on the first
        // pre-draw. The listener removes itself so it runs once. Example: a width of 120 px plus 8
        // dp (16 px at density 2) gives a right margin of 136. Each call adds another one-shot
        // listener.
        mLayoutInputBarRight.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mLayoutInputBarRight.getViewTreeObserver().removeOnPreDrawListener(this);

                LinearLayout.LayoutParams etContentParams = (LinearLayout.LayoutParams) mEtContent.getLayoutParams();
                etContentParams.setMargins(etContentParams.leftMargin, etContentParams.topMargin,
                        (mLayoutInputBarRight.getWidth() + WidgetUtils.dp2px(mContext, 8)),
                        etContentParams.bottomMargin);

                mEtContent.setLayoutParams(etContentParams);
                return true;
            }
        });
    }

    public abstract void sendText();

    /**
     * duration is whole seconds taken from the record button's interval time.
     */
    public abstract void sendRecord(String path, int duration);

    private void initListener() {
        mBtnDeletePreview.setOnClickListener(mMildClickListener);
        mIBtnOthers.setOnClickListener(mMildClickListener);
        mIBtnExpression.setOnClickListener(mMildClickListener);
        mBtnRecord.setOnClickListener(mMildClickListener);
        mCancelButton.setOnClickListener(mMildClickListener);
        mSendButton.setOnClickListener(mMildClickListener);
        // runOnUiThread makes sure views are touched on the main thread, whichever thread reports
        // the recorder error. The reset puts the record button back to its start state and turns
        // the inputs on again.
        mBtnRecord.mRecorder.setStateExceptionListener(new VoAACRecorder.OnStateExceptionListener() {
            @Override
            public void onStateException(Exception e) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setButtonState(true);
                        recordRevert();
                        ToastManager.show(mActivity, R.string.toast_record_fail);
                    }
                });
            }
        });
        mEtContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tapping into the text closes every bottom panel and resets both toggles, so the
                // keyboard never sits beside a panel.
                if (hasFocus) {
                    hideAll();
                    inputRevert();
                }
            }
        });
    }


    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            // Every click is sent to its handling code by the id of the view that was clicked.
            if (v.getId() == R.id.ibtn_forum_input_attach) {
                if (mAttachFlag) {

                    // 先关闭键盘
                    closeSoft();

                    isShowSmileyPicker(false);
                    isShowRecord(false);
                    // The panel opens 200 ms after the keyboard is asked to hide. When the panel
                    // opens, the expression toggle goes back to its default, so only one toggle
                    // shows the keyboard icon at a time.
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            isShowOthers(true);
                            mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(mContext,
                                    R.drawable.selector_keyboard_circle));
                            mAttachFlag = false;
                            // 表情回复
                            mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(mContext,
                                    R.drawable.selector_expression_black));
                            mExpressionFlag = true;
                        }
                    }, 200);
                } else {
                    hideAll();
                    // toggleSoftInput flips the keyboard state to bring it back while the panel
                    // closes. Requesting focus also fires the focus listener, which resets the
                    // toggles too.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    mEtContent.requestFocus();
                    // attach按钮回复
                    mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(mContext,
                            R.drawable.selector_edittext_attach));
                    mAttachFlag = true;
                    // 表情回复
                    mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(mContext,
                            R.drawable.selector_expression_black));
                    mExpressionFlag = true;
                }
            } else if (v.getId() == R.id.ibtn_forum_input_expression) {
                // 选择表情
                if (mExpressionFlag) {
                    // 先发出隐藏键盘的命令
                    closeSoft();

                    isShowOthers(false);
                    isShowRecord(false);
                    // This works like the attach branch with the roles swapped. The attach panel
                    // and record panel are hidden now, and the picker appears after the same 200
                    // ms.
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            isShowSmileyPicker(true);
                            // 修改表情背景
                            mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(mContext,
                                    R.drawable.selector_keyboard_circle));
                            mExpressionFlag = false;
                            // attach按钮回复
                            mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(mContext,
                                    R.drawable.selector_edittext_attach));
                            mAttachFlag = true;
                        }
                    }, 200);
                } else {
                    hideAll();
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    mEtContent.requestFocus();
                    // attach和表情按钮恢复
                    mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(mContext,
                            R.drawable.selector_expression_black));
                    mExpressionFlag = true;
                    mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(mContext,
                            R.drawable.selector_edittext_attach));
                    mAttachFlag = true;
                }
            } else if (v.getId() == R.id.btn_record) {
                // 没有存储权限和录音权限，则请求权限
                if (!PermissionUtils.hasPermissionForStorage(mContext)) {
                    PermissionUtils.requestPermissions((Activity) mContext, PermissionUtils.PERMISSION_STORAGE, 2);
                    return;
                }

                if (!PermissionUtils.hasPermissionForAudio(mContext)) {
                    PermissionUtils.requestPermissions((Activity) mContext, PermissionUtils.PERMISSION_AUDIO, 6);
                    return;
                }

                // State machine: START starts recording and moves to STOP. STOP finishes the
                // recording and moves to PLAY. PLAY stays in place and toggles playback with
                // playFlag until recordRevert puts it back to START.
                switch (recordFlag) {
                    case RECORD_STATE_START:
                        // 开始录制
                        setButtonState(false);
                        mBtnRecord.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.theme_recording_btn));
                        recordFlag = RECORD_STATE_STOP;
                        mBtnRecord.initDialogAndStartRecord();
                        mChronometer.setFormat("%s");
                        // The "%s" format shows just the elapsed time. Setting the base to now
                        // makes the count start at zero.
                        mChronometer.setBase(SystemClock.elapsedRealtime());
                        mChronometer.start();
                        break;
                    case RECORD_STATE_STOP:
                        // 结束录制
                        mBtnRecord.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.theme_recording_stop_btn));
                        recordFlag = RECORD_STATE_PLAY;
                        mBtnRecord.finishRecord(ForumInputView.this);
                        mChronometer.stop();
                        break;
                    case RECORD_STATE_PLAY:
                        switch (playFlag) {
                            case PLAY_STATE_START:
                                mBtnRecord.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.theme_recording_btn));
                                playFlag = PLAY_STATE_STOP;
                                mPlayVoice.play(mBtnRecord.getAudioPath(), v, null);
                                playCircleBar();
                                break;
                            case PLAY_STATE_STOP:
                                // Setting mBarView to null makes the handler ignore any tick still
                                // queued for the old bar. Send and cancel, greyed out during
                                // playback, are turned on again.
                                mFrameLayout.removeAllViews();
                                mBarView = null;
                                mSendButton.setClickable(true);
                                mCancelButton.setClickable(true);
                                mSendButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_theme_white));
                                mCancelButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_theme_white));
                                mLlRecordFunctions.setVisibility(VISIBLE);
                                mBtnRecord.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.theme_recording_stop_btn));
                                playFlag = PLAY_STATE_START;
                                mPlayVoice.stopPlay();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            } else if (v.getId() == R.id.btn_record_send) {
                // 如果是正在播放
                mPlayVoice.stopPlay();
                setButtonState(true);
                inputRevert();
                // The cast happens before the division, so the time is cut down to whole seconds;
                // for example, 2999 gives 2.
                sendRecord(mBtnRecord.getAudioPath(), (int) mBtnRecord.getIntervalTime() / 1000);
                isShowRecord(false);

            } else if (v.getId() == R.id.btn_record_cancel) {
                mPlayVoice.stopPlay();
                setButtonState(true);
                // The recording is discarded and the button goes back to START. The send and
                // cancel row is hidden again.
                mBtnRecord.cancelRecord();
                recordRevert();
            } else if (v.getId() == R.id.ibtn_delete_preview) {
                clearPreviewImg();
            }
        }
    };

    private FrameLayout mLayoutPreviewImg;//预览图片布局
    private NetworkImageView mIvPreviewImg;
    private ImageButton mBtnDeletePreview;
    /**
     * Never null. getImgPaths hands out this same list, not a copy.
     */
    private List<String> mImgPaths = new ArrayList<>();//预览图片的路径
    private View mLayoutInputBarRight;
    private View mLayoutEdit;

    /**
     * Copies the given paths but shows only the first one. A null or empty list leaves the current
     * preview as it is.
     */
    public void showPreviewImg(List<String> imgPaths) {
        if (imgPaths != null && imgPaths.size() > 0) {
            mImgPaths.clear();
            mImgPaths.addAll(imgPaths);
            RequestManager.applyPortrait(mIvPreviewImg, mImgPaths.get(0));
            mLayoutPreviewImg.setVisibility(VISIBLE);
        }
    }

    public void clearPreviewImg() {
        mImgPaths.clear();
        mLayoutPreviewImg.setVisibility(GONE);
    }

    /**
     * Shows the first stored path again, after hidePreviewImg.
     */
    public void showPreviewImg() {
        if (mImgPaths != null && mImgPaths.size() > 0) {
            RequestManager.applyPortrait(mIvPreviewImg, mImgPaths.get(0));
            mLayoutPreviewImg.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the preview but keeps the paths, unlike clearPreviewImg, so a later send still counts
     * them.
     */
    public void hidePreviewImg() {
        mLayoutPreviewImg.setVisibility(GONE);
    }

    public List<String> getImgPaths() {
        return mImgPaths;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // Sending is refused only when there is no text and no image. Returning true keeps the
            // IME from acting on that send.
            if (mEtContent.length() == 0 && mImgPaths.size() <= 0) {
                ToastManager.show(mContext, R.string.toast_input_null_content);
                return true;
            }

            sendText();
            // The paths are cleared right after sendText, so sendText must read getImgPaths
            // itself. The text is not cleared here.
            clearPreviewImg();
            if (recordMode)
                inputRevert();
            return true;
        }

        // Other IME actions return false, so their default handling runs.
        return false;
    }

    private void isShowRecord(boolean visible) {
        if (visible) {
            // Showing the record panel first resets the recording state, then sizes the panel to
            // the keyboard height so it takes the keyboard's place.
            recordRevert();
            int keyboardHeight = SmileyUtils.getKeyboardHeight(mActivity);
            mLlRecord.getLayoutParams().height = keyboardHeight;
            mLlRecord.setVisibility(VISIBLE);
        } else {
            // isShown also needs every ancestor to be visible, so this hides the panel only when
            // it is really on screen.
            if (mLlRecord.isShown())
                mLlRecord.setVisibility(GONE);
        }
    }

    private void isShowSmileyPicker(boolean visible) {
        if (visible) {
            mExpressionView.show();
        } else {
            mExpressionView.hide();
        }
    }

    private void isShowOthers(boolean visible) {

        if (visible) {
            // Sized to the keyboard height, the same way as the record panel.
            int keyboardHeight = SmileyUtils.getKeyboardHeight(mActivity);
            mLlOthers.getLayoutParams().height = keyboardHeight;
            mLlOthers.setVisibility(VISIBLE);
        } else {
            if (mLlOthers.isShown())
                mLlOthers.setVisibility(GONE);
        }
    }

    public void hideAll() {
        isShowRecord(false);
        isShowSmileyPicker(false);
        isShowOthers(false);
    }

    /**
     * Resets only the icons and flags, so the next click on either button opens its panel. The
     * panels themselves are left as they are.
     */
    public void inputRevert() {
        mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.selector_expression_black));
        mExpressionFlag = true;
        mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.selector_edittext_attach));
        mAttachFlag = true;
    }

    /**
     * Stops the chronometer and sets it back to zero, and puts the record button back to START.
     * Playback and any progress bar are left untouched.
     */
    public void recordRevert() {
        // 录音状态恢复
        mChronometer.stop();
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mBtnRecord.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_record_start));
        recordFlag = RECORD_STATE_START;
        mLlRecordFunctions.setVisibility(INVISIBLE);
    }

    /**
     * 设置附件、表情按钮和输入框的可用状态
     */
    public void setButtonState(boolean state) {
        // false shows the pressed icons and turns off the host view, the text and both toggles.
        // The record button is not affected.
        if (state) {
            mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.selector_edittext_attach));
            mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.selector_expression_black));
        } else {
            mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_edittext_attach_pressed));
            mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_attach_expression_black_pressed));
        }
        mView.setEnabled(state);
        mEtContent.setEnabled(state);
        mIBtnOthers.setClickable(state);
        mIBtnExpression.setClickable(state);
    }

    public void setEditHintText(String editHintText) {
        mEtContent.setHint(editHintText);
    }

    public void setTextContent(CharSequence text){
        mEtContent.setText(text);
    }

    public String getTextContent() {
        CharSequence text = mEtContent.getText();
        // Gives null only when the edit text has no text object.
        if (text != null) {
            return text.toString();
        } else {
            return null;
        }
    }

    public void clearTextContent(String hint) {
        mEtContent.setText("");
        mEtContent.setHint(hint);
    }

    public void setFocus() {
        // Guards calls made before init, when the edit text is not yet set.
        if (mEtContent == null) {
            return;
        }
        mEtContent.setFocusable(true);
        mEtContent.setSelection(mEtContent.length());
        mEtContent.requestFocus();
        // toggleSoftInput flips the current keyboard state rather than always showing it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void closeSoft() {
        // Any view in the window gives the same token. The record panel's token is used here.
        inputMethodManager.hideSoftInputFromWindow(mLlRecord.getWindowToken(), 0);
        mEtContent.clearFocus();
    }

    public boolean isExpandBottom() {
        // Reads each panel's own visibility, not its ancestors', and reports true if any of the
        // three is VISIBLE.
        return mLlRecord.getVisibility() == VISIBLE || mExpressionView.getVisibility() == VISIBLE
                || mLlOthers.getVisibility() == VISIBLE;
    }

    private void playCircleBar() {
        // Send and cancel are greyed out and turned off until playback ends or is stopped.
        mSendButton.setClickable(false);
        mCancelButton.setClickable(false);
        mSendButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_white_grey));
        mCancelButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_white_grey));
        mFrameLayout.bringToFront();
        // The bar is sized to the frame's current measured size and runs from 0 to 100.
        mBarView = new CircleProgressBarView(mContext, mFrameLayout.getWidth(),
                mFrameLayout.getHeight());
        mBarView.setMax(100);
        mFrameLayout.addView(mBarView);
        mProgressCount = 0;
        // The first tick is posted at once with what 0, tagged with this bar so that stale ticks
        // can be recognized.
        mHandler.sendMessage(mHandler.obtainMessage(mProgressCount++, mBarView));
    }

    public EditText getEditText() {
        return mEtContent;
    }

}
