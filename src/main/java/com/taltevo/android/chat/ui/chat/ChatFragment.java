/*
 * Runs the chat screen. It shows the message list, a text and hold-to-talk input bar, a media
 * control bar, a translation toggle and a shortcut panel. onActivityCreated asks for four
 * permissions, and the Dexter callback fires whether or not they are granted. That callback
 * creates the view models and then calls onPermissionChecked, which wires every view in a fixed
 * order. The int mState is shared by all input handlers and is pushed into the layout binding.
 * Between onStart and onStop the fragment is registered on the EventBus, where back-press events
 * close the panel and result events are forwarded through ModuleDispatchingController.
 */
package com.taltevo.android.chat.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.taltevo.android.R;
import com.taltevo.android.cache.QueryRoutersCache;
import com.taltevo.android.chat.BackPressedEvent;
import com.taltevo.android.chat.ChatActivity;
import com.taltevo.android.chat.ResultEvent;
import com.taltevo.android.chat.model.ChatMessage;
import com.taltevo.android.chat.repository.chat.RawMessage;
import com.taltevo.android.chat.ui.chat.adapter.MessageListAdapter;
import com.taltevo.android.chat.ui.common.PermissionChecker;
import com.taltevo.android.chat.ui.common.ScrollSpeedLinearLayoutManger;
import com.taltevo.android.chat.ui.common.widget.PopupWindowFactory;
import com.taltevo.android.databinding.ChatFragmentBinding;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.AppDTO;
import com.taltevo.rest.xfyun.RouterDTO;
import com.taltevo.rest.xfyun.RouterTypeEnum;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class ChatFragment extends Fragment implements PermissionChecker {

    /**
     * Inflated in onCreateView; every method reaches its views through this binding, so none of
     * them may run before onCreateView.
     */
    protected ChatFragmentBinding mChatBinding;

    /**
     * Obtained from the activity's provider, so it is shared with anything else in the same
     * activity that asks for ChatViewModel; it stays null until the permission callback runs.
     */
    protected ChatViewModel mMessageModel;

    /**
     * The most recently mapped message list, newest first; edit() indexes into it by adapter
     * position.
     */
    protected List<ChatMessage> mInteractMessages;

    /**
     * Filled by AndroidSupportInjection in onAttach, which runs before onActivityCreated needs it.
     */
    @Inject
    ViewModelProvider.Factory mViewModelFactory;
    /**
     * Fragment-scoped and null until the permission callback runs, which is why onResume, onPause
     * and onStop check it for null.
     */
    private VoiceViewModel mVoiceViewModel;
    private TranslationViewModel mTransCfgViewModel;
    private MessageListAdapter mMsgAdapter;
    private PopupWindowFactory mWaitingPop;
    private PopupWindowFactory mVoicePop;
    /**
     * Created lazily the first time isActiveInteract emits false, then reused for later emissions.
     */
    PopupWindowFactory mUndefinedPop;
    private ImageView volumeView;
    /**
     * Input mode codes as the handlers use them: 0 waiting for wake-up, 1 awake (volume is drawn),
     * 2 keyboard text entry, 3 voice button idle, 4 voice button held. Write it only through
     * setInputState so the binding stays in step.
     */
    private int mState;
    /**
     * Guards visualizer.startAnim so that repeated wake-up emissions do not restart the wave
     * animation.
     */
    private boolean mWaveAnim = false;
    /**
     * Holds tips shown by showTips. Because showTips clears the list first, it holds at most one
     * toast after each call.
     */
    private List<Toast> mTipsToast = new ArrayList<>();
    PlayerViewModel mPlayerViewModel;
    private boolean isFirstIn = true;
    /**
     * Matches text made only of whitespace, one or more characters: "  \n" matches, " a" does not.
     * The empty string does not match, so callers also test TextUtils.isEmpty.
     */
    public static final Pattern emptyPattern = Pattern.compile("^\\s+$", Pattern.DOTALL);

    static {
        // Runs once at class load, before any instance inflates a layout, so vector drawables
        // referenced from resources can load on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens here so that mViewModelFactory is set before onActivityCreated builds
        // view models.
        AndroidSupportInjection.inject(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        mChatBinding = DataBindingUtil.inflate(inflater, R.layout.chat_fragment, container, false);
        return mChatBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Dexter calls this once with the full report, whether the permissions were granted or
        // denied, so the UI is always wired.
        MultiplePermissionsListener permissionListener = new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        mVoiceViewModel = ViewModelProviders.of(ChatFragment.this, ChatFragment.this.mViewModelFactory
                        ).get(VoiceViewModel.class);

                        // Scoped to the activity, unlike the three fragment-scoped models around
                        // it.
                        mMessageModel = ViewModelProviders.of(getActivity(), ChatFragment.this.mViewModelFactory
                        ).get(ChatViewModel.class);

                        mPlayerViewModel = ViewModelProviders.of(ChatFragment.this,
                                ChatFragment.this.mViewModelFactory).get(PlayerViewModel.class);

                        mTransCfgViewModel = ViewModelProviders.of(ChatFragment.this, ChatFragment.this.mViewModelFactory
                        ).get(TranslationViewModel.class);

                        // If any of the four permissions is refused, a synthetic result carrying a
                        // fixed notice is pushed into the message stream so it appears in the
                        // chat. Setup continues anyway.
                        if (!report.areAllPermissionsGranted()) {
                            mMessageModel.fakeAIUIResult(0, "permission", "请重启应用允许请求的权限");
                        }
                        onPermissionChecked();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(
                            List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system request without showing any rationale
                        // UI.
                        token.continuePermissionRequest();
                    }
                };

        // The request runs on every onActivityCreated; all view wiring waits for the listener
        // above.
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(permissionListener).check();
    }

    /**
     * @see #onActivityCreated(Bundle)
     */
    @CallSuper
    protected void onPermissionChecked() {
        // Order matters. initChatView and initPlayControl need the view models the callback just
        // created. setInputState(3) runs after the observers are attached, so the bar starts in
        // voice-idle mode, and addToolView attaches the panel last. Subclasses must call super
        // (CallSuper).
        initChatView();
        initPlayControl();
        initTextAction();
        initVoiceAction();
        initTransView();
        setInputState(3);
        addToolView();
    }

    private void initChatView() {
        ScrollSpeedLinearLayoutManger layoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        layoutManager.setSpeedFast();
        // Reverse layout with stack-from-end puts adapter position 0 at the bottom. That is why
        // the list is reversed below and why scrolling to 0 shows the newest message.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        mChatBinding.chatList.setLayoutManager(layoutManager);
        // keyboard show when the chat list always bottom show
        mChatBinding.chatList.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft,
                                                         oldTop, oldRight, oldBottom) -> {
            // A shrinking bottom edge means the keyboard or panel pushed the list up. The scroll
            // is posted so that it runs after the current layout pass.
            if (bottom < oldBottom) {
                mChatBinding.chatList.post(() -> {
                    mChatBinding.chatList.scrollToPosition(0);
                });
            }
        });
        mMsgAdapter = new MessageListAdapter(this);
        mChatBinding.chatList.setAdapter(mMsgAdapter);
        mChatBinding.chatList.setClipChildren(true);
        mChatBinding.chatList.setVerticalScrollBarEnabled(true);
        // A zero change duration avoids a crossfade when items are rebound in place.
        mChatBinding.chatList.getItemAnimator().setChangeDuration(0);
        mMsgAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // With the newest-first list, new messages are inserted at position 0, so this
                // scrolls the bottom into view.
                mChatBinding.chatList.smoothScrollToPosition(positionStart);
            }
        });
        // Runs on each emission and drops every message whose display text is empty.
        Transformations.map(mMessageModel.getInteractMessages(), dialogueDataList -> {
            List<ChatMessage> messageList = new ArrayList<>();
            for (RawMessage msgInfo : dialogueDataList) {
                ChatMessage chatMessage = new ChatMessage(msgInfo, this, mMessageModel, mPlayerViewModel);
                if (!TextUtils.isEmpty(chatMessage.getDisplayText()))
                    messageList.add(chatMessage);
            }
            return messageList;
        }).observe(this, interactMessages -> {
            // Flips oldest-first into newest-first for the reverse layout: raw [a, b, c] becomes
            // [c, b, a], with c at position 0 at the bottom.
            Collections.reverse(interactMessages);
            mInteractMessages = interactMessages;
            mMsgAdapter.replace(interactMessages);
            mChatBinding.executePendingBindings();
        });
        mChatBinding.chatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger on the list closes the panel and keyboard and removes the
                // gradient. Returning false lets the list still scroll.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mChatBinding.panelRoot);
                    mChatBinding.bottomBar.setBackgroundDrawable(null);
                }
                return false;
            }
        });
    }

    private void initTextAction() {
        mChatBinding.emotionSend.setOnClickListener(v -> doSend());
        mChatBinding.emotionSend.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN is acted on, so one Enter press sends once rather than twice.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                doSend();
                return true;
            }
            return false;
        });

        mChatBinding.chatAdd.setOnClickListener(v -> doAdd());
    }

    private void initVoiceAction() {
        mVoiceViewModel.isWakeUpEnable().observe(this, enable -> {
            // true means waiting for wake-up (state 0); false drops to voice-idle mode 3 and hides
            // the send button.
            if (enable) {
                onWaitingWakeUp();
            } else {
                setInputState(3);
                mChatBinding.emotionSend.setVisibility(View.GONE);
            }
        });

        mVoiceViewModel.wakeUp().observe(this, awake -> {
            if (awake) {
                onWakeUp();
            } else {
                onWaitingWakeUp();
            }
        });

        mVoiceViewModel.volume().observe(this, volume -> {
            // Volume is drawn only while awake (state 1) and ignored in every other mode.
            if (mState == 1) {
                mChatBinding.visualizer.setVolume(volume);
            }
        });

        mVoiceViewModel.isActiveInteract().observe(this, value -> {
            // On false, the popup is shown centred over the voice container for 1000 ms, then
            // dismissed by a delayed runnable on the decor view.
            if (!value) {
                if (mUndefinedPop == null) {
                    View undefinedView = View.inflate(getActivity(), R.layout.layout_undefine, null);
                    mUndefinedPop = new PopupWindowFactory(getActivity(), undefinedView);
                }
                mUndefinedPop.showAtLocation(mChatBinding.voiceContainer, Gravity.CENTER, 0, 0);
                getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mUndefinedPop.dismiss();
                    }
                }, 1000);
            }
        });

        mChatBinding.emotionVoice.setOnClickListener(v -> {
            mChatBinding.emotionSend.setVisibility(View.GONE);
            // Toggles between 3 and 2. The following check reads mState after the change, so 3
            // means the user just left keyboard mode.
            setInputState(mState == 3 ? 2 : 3);
            if (mState == 3) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(mChatBinding.panelRoot);
                mChatBinding.bottomBar.setBackgroundDrawable(null);
            } else {
                mChatBinding.editText.requestFocus();
                // showKeyboard needs a focused view, so it is skipped when the fragment is
                // detached or nothing holds focus.
                if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                    KPSwitchConflictUtil.showKeyboard(mChatBinding.panelRoot, getActivity().getCurrentFocus());
                }
            }
        });
        // Voice PopupWindow
        View voiceView = View.inflate(getActivity(), R.layout.layout_listening, null);
        volumeView = voiceView.findViewById(R.id.iv_recording_icon);
        mVoicePop = new PopupWindowFactory(getActivity(), voiceView);

        // Press and hold to talk: down enters state 4 and calls startSpeak, up returns to 3 and
        // calls endSpeak. Returning true consumes every event so that ACTION_UP reaches this
        // listener.
        mChatBinding.voiceContainer.setOnTouchListener((v, event) ->
        {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Show PopupWindow and start speaking
                    mChatBinding.voiceContainer.setPressed(true);
                    mChatBinding.voiceContainer.setBackgroundResource(R.drawable.corners_edit_white_pressed);
                    if (mChatBinding.voiceContainer.isPressed()) {
                        mVoicePop.showAtLocation(v, Gravity.CENTER, 0, 0);
                        setInputState(4);
                        mChatBinding.emotionSend.setVisibility(View.GONE);
                        mVoiceViewModel.startSpeak();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // End of events/dismiss PopupWindow
                    mVoicePop.dismiss();
                    mChatBinding.voiceContainer.setPressed(false);
                    mChatBinding.voiceContainer.setBackgroundResource(R.drawable.corners_edit_white_normal);
                    setInputState(3);
                    mChatBinding.emotionSend.setVisibility(View.GONE);
                    mVoiceViewModel.endSpeak();
                    break;
            }
            return true;
        });

        mChatBinding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send and add buttons swap: send is visible only while the field holds text.
                if (!TextUtils.isEmpty(s.toString())) {
                    mChatBinding.emotionSend.setVisibility(View.VISIBLE);
                    mChatBinding.chatAdd.setVisibility(View.GONE);
                } else {
                    mChatBinding.emotionSend.setVisibility(View.GONE);
                    mChatBinding.chatAdd.setVisibility(View.VISIBLE);
                }
            }
        });

        // Any dismissal of the listening popup also releases the pressed look and ends speaking.
        mVoicePop.getPopupWindow().setOnDismissListener(() ->
        {
            mChatBinding.voiceContainer.setPressed(false);
            mVoiceViewModel.endSpeak();
        });
    }

    /**
     * The single writer of mState. executePendingBindings applies state-bound views now, before
     * callers make their own visibility changes right after.
     */
    private void setInputState(int state) {
        mState = state;
        mChatBinding.setState(state);
        mChatBinding.executePendingBindings();
    }

    private void initTransView() {
        // Shows or hides the translation container each time the flag emits.
        mTransCfgViewModel.isTranslationEnable().observe(this, on -> mChatBinding.transContainer
                .setVisibility(on ? View.VISIBLE : View.GONE));
    }

    private void initPlayControl() {
        // Selected state is what a TextView needs for marquee scrolling of the song name.
        mChatBinding.playControlBar.controlSongName.setSelected(true);
        mChatBinding.setPlayer(mPlayerViewModel);

        mPlayerViewModel.getPlayerTips().observe(this, tips -> showTips(tips));

        mPlayerViewModel.getPlayState().observe(this, playState -> {
            mChatBinding.setPlayState(playState);

            LinearLayout playControl = mChatBinding.playControlBar.playControl;
            CoordinatorLayout controlContainer = mChatBinding.playControlBar.controlContainer;
            // Runs only when the player is active and the bar is hidden, so the swipe behaviour
            // and fade-in are attached once per appearance, not on every state change.
            if (mPlayerViewModel.isActive() && playControl.getVisibility() == View.GONE) {
                playControl.setVisibility(View.VISIBLE);
                controlContainer.setVisibility(View.VISIBLE);

                SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<>();
                behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
                // Swiping the bar from start to end hides it and stops playback; hiding it again
                // lets the next active state re-run this block.
                behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
                    @Override
                    public void onDismiss(View view) {
                        controlContainer.setVisibility(View.GONE);
                        playControl.setVisibility(View.GONE);
                        mPlayerViewModel.stop();
                    }

                    @Override
                    public void onDragStateChanged(int state) {
                    }
                });

                ((CoordinatorLayout.LayoutParams) playControl.getLayoutParams()).setBehavior(behavior);

                // Fades the bar in over 500 ms.
                AlphaAnimation appearAnimation = new AlphaAnimation(0.0f, 1.0f);
                appearAnimation.setDuration(500);
                playControl.startAnimation(appearAnimation);

                ((CoordinatorLayout.LayoutParams) playControl.getLayoutParams()).setMargins(0, 0, 0, 0);
                playControl.requestLayout();
                playControl.setAlpha(1.f);
            }
        });
    }

    private void doSend() {
        // In voice-idle mode the first press only switches to keyboard mode and sends nothing.
        if (mState == 3) {
            setInputState(2);
            return;
        }
        String input = mChatBinding.editText.getText().toString();
        // Rejects empty and whitespace-only input with a tip. On success it clears tips, sends,
        // and empties the field, which through the TextWatcher swaps the add button back in.
        if (TextUtils.isEmpty(input) || emptyPattern.matcher(input).matches()) {
            showTips("发送内容不能为空");
            return;
        }
        clearTips();
        mVoiceViewModel.sendText(input);
        mChatBinding.editText.setText("");
    }

    private void addToolView() {
        // A four-colour linear gradient from top-left to bottom-right, used as the bottom bar
        // background only while the panel shows without the keyboard.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setUseLevel(false);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        gradientDrawable.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.gradient1), ContextCompat.getColor(getContext(), R.color.gradient2),
                ContextCompat.getColor(getContext(), R.color.gradient3), ContextCompat.getColor(getContext(), R.color.gradient4)});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mChatBinding.bottomBar.setBackgroundColor(Color.TRANSPARENT);
        mChatBinding.panelRoot.setIgnoreRecommendHeight(false);
        KeyboardUtil.attach(getActivity(), mChatBinding.panelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                Log.d("aaa", String.format("Keyboard is %s", isShowing ? "showing" : "hiding"));
                // Panel visible with the keyboard hidden gives the gradient; every other
                // combination gives no background.
                if (mChatBinding.panelRoot.isVisible()) {
                    if (!isShowing) {
                        mChatBinding.bottomBar.setBackgroundDrawable(gradientDrawable);
                    } else {
                        mChatBinding.bottomBar.setBackgroundDrawable(null);
                    }
                } else {
                    mChatBinding.bottomBar.setBackgroundDrawable(null);
                }
            }
        });
        // Binds chatAdd to toggle between the panel and the keyboard for editText.
        KPSwitchConflictUtil.attach(mChatBinding.panelRoot, mChatBinding.chatAdd, mChatBinding.editText,
                new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View view, boolean isPanelVisible) {
                Log.d("aaa", isPanelVisible + "," + mChatBinding.panelRoot.isKeyboardShowing());
                if (isPanelVisible) {
                    // Opening the panel drops edit focus; the gradient goes on only if the
                    // keyboard is not also up.
                    mChatBinding.editText.clearFocus();
                    if (!mChatBinding.panelRoot.isKeyboardShowing()) {
                        mChatBinding.bottomBar.setBackgroundDrawable(gradientDrawable);
                    } else {
                        mChatBinding.bottomBar.setBackgroundDrawable(null);
                    }
                } else {
                    // Returning to the keyboard from voice-idle mode first moves to text mode 2,
                    // then opens the keyboard on editText.
                    if (mState == 3) {
                        setInputState(2);
                        mChatBinding.emotionSend.setVisibility(View.GONE);
                    }
                    mChatBinding.bottomBar.setBackgroundDrawable(null);
                    KeyboardUtil.showKeyboard(mChatBinding.editText);
                }
            }
        });
        TextView tv1 = mChatBinding.panelRoot.findViewById(R.id.tv1);
        TextView tv2 = mChatBinding.panelRoot.findViewById(R.id.tv2);
        TextView tv3 = mChatBinding.panelRoot.findViewById(R.id.tv3);
        TextView tv4 = mChatBinding.panelRoot.findViewById(R.id.tv4);
        TextView tv5 = mChatBinding.panelRoot.findViewById(R.id.tv5);
        TextView tv6 = mChatBinding.panelRoot.findViewById(R.id.tv6);
        // Each shortcut passes one router type code to route().
        tv1.setOnClickListener(v -> {
            route(RouterTypeEnum.PM_TASK.getCode());
        });
        tv2.setOnClickListener(v -> {
            route(RouterTypeEnum.HOTLINE.getCode());
        });
        tv3.setOnClickListener(v -> {
            route(RouterTypeEnum.ASSET.getCode());
        });
        tv4.setOnClickListener(v -> {
            route(RouterTypeEnum.YOULINYUEXUAN.getCode());
        });
        tv5.setOnClickListener(v -> {
            route(RouterTypeEnum.ENTERPRISE_VISITOR.getCode());
        });
    }

    private void route(int actionType) {
        RouterDTO dto = QueryRoutersCache.get(getContext(), actionType);
        if (dto != null && dto.getAppDto() != null) {
            AppDTO appDTO = dto.getAppDto();

            String href = appDTO != null && !Utils.isNullString(appDTO.getRouter()) ?
                    appDTO.getRouter() : "zl://404";

            if (isRouterUrl(href)) {
                ModuleDispatchingController.forward(getActivity(), appDTO.getAccessControlType(), href);
            }
        }
    }

    private void doAdd() {
        // Only leaves voice-idle mode; the panel toggle itself is handled by the
        // KPSwitchConflictUtil binding on chatAdd.
        if (mState == 3) {
            setInputState(2);
            mChatBinding.emotionSend.setVisibility(View.GONE);
        }
    }

    private void showTips(String tips) {
        // Cancels the previous tip first, so only the latest one stays on screen.
        clearTips();
        Toast toast = Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT);
        toast.show();
        mTipsToast.add(toast);
    }

    private void clearTips() {
        for (Toast toast : mTipsToast) {
            toast.cancel();
        }
        mTipsToast.clear();
    }

    private void onWakeUp() {
        setInputState(1);
        // Starts the wave only once until onWaitingWakeUp clears the flag.
        if (!mWaveAnim) {
            mChatBinding.visualizer.startAnim();
            mWaveAnim = true;
        }
    }

    private void onWaitingWakeUp() {
        setInputState(0);
        mChatBinding.visualizer.stopAnim();
        mWaveAnim = false;
    }

    private void dismissKeyboard(IBinder fallbackWindow) {
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(fallbackWindow, 0);
        }
    }

    public void switchToDetail(String detail) {
        // The host activity must be a ChatActivity, or this cast throws.
        ChatActivity activity = ((ChatActivity) getActivity());
        activity.switchToDetail(detail);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolling to position 0 shows the newest message. On the first resume the voice model
        // may still be null because the permission callback has not run yet.
        mChatBinding.chatList.scrollToPosition(0);
        Log.d("qqq", "onResume," + (mVoiceViewModel != null));
        if (mVoiceViewModel != null) {
            mVoiceViewModel.onChatResume();
        }
        mChatBinding.visualizer.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("qqq", "onPause");
        if (mVoiceViewModel != null) {
            // Pausing calls both onChatPause and onChatDestroy; onStop calls onChatDestroy as
            // well.
            mVoiceViewModel.onChatPause();
            mVoiceViewModel.onChatDestroy();
        }
        mChatBinding.visualizer.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("qqq", "onDestroy");
        // Frees the visualizer's resources when the fragment is destroyed.
        mChatBinding.visualizer.release();
    }

    @Override
    public void checkPermission(String permission,
                                @Nullable Runnable success,
                                @Nullable Runnable fail) {
        // Checks a single permission for PermissionChecker callers. Both callbacks are optional
        // and are skipped when null, and the super calls keep the composite listener's own
        // handling.
        CompositePermissionListener permissionListener = new CompositePermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                super.onPermissionGranted(response);
                if (success != null) {
                    success.run();
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                super.onPermissionDenied(response);
                if (fail != null) {
                    fail.run();
                }
            }
        };

        Dexter.withActivity(getActivity()).withPermission(permission).withListener(permissionListener)
                .check();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackPressedEvent(BackPressedEvent event) {
        // Delivered on the main thread only between onStart and onStop, when the fragment is
        // registered.
        KPSwitchConflictUtil.hidePanelAndKeyboard(mChatBinding.panelRoot);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(ResultEvent event) {
        AppDTO dto = GsonHelper.fromJson(event.cntStr, AppDTO.class);
        String href = dto != null && !Utils.isNullString(dto.getRouter()) ?
                dto.getRouter() : "zl://404";
        if (dto != null && isRouterUrl(href)) {
            ModuleDispatchingController.forward(getActivity(), dto.getAccessControlType(), href);
        }

    }

    public boolean isSwitchToPanel() {
        // True while the shortcut panel is visible.
        return mChatBinding.panelRoot.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events arrive only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        if (mVoiceViewModel != null) {
            mVoiceViewModel.onChatDestroy();
        }
    }

    public void edit(ChatMessage chatMessage, EditText editText, int position) {
        // Makes the row's EditText editable, moves to voice-idle mode and opens the keyboard on
        // it. position must be a valid index into mInteractMessages.
        setInputState(3);
        mChatBinding.emotionSend.setVisibility(View.GONE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.requestFocus();
        KPSwitchConflictUtil.showKeyboard(mChatBinding.panelRoot, editText);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled; other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String input = editText.getText().toString();
                    // Whitespace-only input keeps the editor open and shows a tip, returning true
                    // so the action is consumed.
                    if (TextUtils.isEmpty(input) || emptyPattern.matcher(input).matches()) {
                        showTips("发送内容不能为空");
                        return true;
                    }
                    clearTips();
                    RawMessage rawMessage = chatMessage.getMessage();
                    // Rewrites the message as user text, stored both as bytes in the platform
                    // default charset and as cached content.
                    rawMessage.msgData = input.getBytes();
                    rawMessage.cacheContent = input;
                    rawMessage.fromType = RawMessage.FromType.USER;
                    rawMessage.msgType = RawMessage.MsgType.TEXT;
                    mVoiceViewModel.updateText(rawMessage);
                    chatMessage.setMsgImpl(rawMessage);
                    // Updates the list entry too, so the adapter replace below shows the edit
                    // without waiting for a new emission.
                    mInteractMessages.get(position).setMsgImpl(rawMessage);
                    for (ChatMessage msg : mInteractMessages) {
                        Log.d("aaa", msg.getDisplayText());
                    }
                    mMsgAdapter.replace(mInteractMessages);
                    mChatBinding.executePendingBindings();
                    // Calling onResume directly reuses its scroll to the newest message and its
                    // voice resume.
                    onResume();
                    // Locks the field again so the row goes back to display-only.
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                    editText.setInputType(InputType.TYPE_NULL);
                    editText.setImeOptions(EditorInfo.IME_NULL);
                    editText.clearFocus();
                    return true;
                }
                return false;
            }
        });
    }

    public PlayerViewModel getPlayerViewModel() {
        return mPlayerViewModel;
    }

    public static boolean isRouterUrl(String router) {

        if (Utils.isNullString(router)) {
            return false;
        }

        return router.startsWith("zl://");
    }
}
