/*
 * Builds a fixed table that tells EventBus which methods on each app class receive which posted
 * event types, so that registering an object can use ready-made entries. A static initializer
 * fills one shared map through putIndex. Each entry pairs a subscriber class with its handler
 * method names, the event class each handler takes and, where given, the thread it runs on.
 * EventBus calls getSubscriberInfo with a class while it registers an object and gets back that
 * class's entry or null. The map is written only during class initialization and is only read
 * after that.
 */
package com.taltevo.android.events;

import com.taltevo.android.ads.AdsCompletedEvent;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.event.PermissionCallbackEvent;
import com.taltevo.android.browser.event.PermissionEvent;
import com.taltevo.android.browser.event.PermissionGrantedEvent;
import com.taltevo.android.browser.jssdk.BluetoothApi;
import com.taltevo.android.browser.jssdk.ImageApi;
import com.taltevo.android.browser.jssdk.LocationApi;
import com.taltevo.android.browser.jssdk.ScanApi;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.card.SmartCardActivity;
import com.taltevo.android.card.event.CardCollectionEvent;
import com.taltevo.android.card.event.UpdateSmartCardFuncEvent;
import com.taltevo.android.card.event.UpdateUserConfigEvent;
import com.taltevo.android.chat.BackPressedEvent;
import com.taltevo.android.chat.ResultEvent;
import com.taltevo.android.chat.ui.chat.ChatFragment;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.events.activity.CloseActivityEvent;
import com.taltevo.android.events.activity.HideActivityBtnEvent;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.events.group.AddByGroupManagerEvent;
import com.taltevo.android.events.group.GroupChatDissolvedEvent;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.events.group.RevokedByGroupManagerEvent;
import com.taltevo.android.events.launchpad.LaunchpadUpdateEvent;
import com.taltevo.android.events.launchpad.StandardLaunchpadUpdateEvent;
import com.taltevo.android.events.main.DrawerLayoutChildViewClickEvent;
import com.taltevo.android.events.main.RefreshMainComboEvent;
import com.taltevo.android.events.main.ShowWorkBenchOpenAlertEvent;
import com.taltevo.android.events.reservation.RecordUpdateEvent;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.NetworkBlockedEvent;
import com.taltevo.android.events.webview.OauthRedirectCancelEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.ProgressChangedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.ReceivedTitleEvent;
import com.taltevo.android.events.webview.VisitedHistoryUpdateEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.forum.DeleteForumTopicEvent;
import com.taltevo.android.forum.PollSucEvent;
import com.taltevo.android.forum.activity.FeedbackActivity;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.activity.PostWebDetailActivity;
import com.taltevo.android.forum.bulletin.BulletinFragment;
import com.taltevo.android.forum.bulletin.BulletinHistoryFragment;
import com.taltevo.android.forum.fragment.ForumFragment;
import com.taltevo.android.forum.fragment.PostShotsFragment;
import com.taltevo.android.forum.fragment.PostShotsInCategoryFragment;
import com.taltevo.android.gallery.CheckImageEvent;
import com.taltevo.android.gallery.ImageChooserGridActivity;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.group.AllClubFragment;
import com.taltevo.android.group.BroadcastActivity;
import com.taltevo.android.group.ClubDetailActivity;
import com.taltevo.android.group.ClubFragment;
import com.taltevo.android.group.ClubSettingActivity;
import com.taltevo.android.group.ClubTabFragment;
import com.taltevo.android.group.MemberActivity;
import com.taltevo.android.group.MyClubActivity;
import com.taltevo.android.group.SearchClubActivity;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.FinishMemberEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.event.RefreshClubMemberEvent;
import com.taltevo.android.group.event.UpdateClubParamsEvent;
import com.taltevo.android.group.event.UpdateLoadingStateEvent;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.event.UpdateConversationTitleEvent;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.activity.activity.ActivityConfirmSignUpActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.modual.activity.event.ActivityDetailInputEvent;
import com.taltevo.android.modual.activity.event.ActivityModifyEvent;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDTOEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDetailFloatingActionButtonEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;
import com.taltevo.android.modual.activity.event.UpdatePostDTOEvent;
import com.taltevo.android.modual.activity.fragment.EvaluateFragment;
import com.taltevo.android.modual.activity.fragment.OfficialActivitesFragment;
import com.taltevo.android.modual.address.AddAddressByTypeActivity;
import com.taltevo.android.modual.address.AddAddressSucEvent;
import com.taltevo.android.modual.address.AllAddressActivity;
import com.taltevo.android.modual.address.SyncAddressCallbackEvent;
import com.taltevo.android.modual.address.fragment.MyAddressFragment;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.modual.auth.enterpriseauth2.AuthCompanyActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthByEmailActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.AuthEmailSendedFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseAuthAccFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseAuthVerifyingFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseChooserFragment;
import com.taltevo.android.modual.bill.EnterPayAmountFragment;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutController;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.modual.launchpad.view.PostListView;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.standardlaunchpad.view.VankeSmartCardView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.event.OAMeetingCardEvent;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.OAMeetingContentView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.TaskTodoContentView;
import com.taltevo.android.modual.workbench.fragment.WorkbenchFragment;
import com.taltevo.android.oa.approval.activity.ApprovalActivity;
import com.taltevo.android.oa.approval.activity.ApprovalMainActivity;
import com.taltevo.android.oa.approval.activity.OAApprovalEditActivity;
import com.taltevo.android.oa.approval.event.ApprovalListChangedEvent;
import com.taltevo.android.oa.approval.event.ApprovalUnReadCountChangeEvent;
import com.taltevo.android.oa.approval.event.AttachmentUploadSuccessEvent;
import com.taltevo.android.oa.approval.event.RefreshFlowCaseEvent;
import com.taltevo.android.oa.approval.fragment.ApprovalListFragment;
import com.taltevo.android.oa.approval.fragment.MyApprovalTaskFragment;
import com.taltevo.android.oa.meeting.activity.OAMeetingDetailActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingRoomActivity;
import com.taltevo.android.oa.meeting.activity.OAMinutesDetailActivity;
import com.taltevo.android.oa.meeting.bean.MeetingRoomStatusEvent;
import com.taltevo.android.oa.meeting.bean.MeetingStatusEvent;
import com.taltevo.android.oa.meeting.bean.MinutesDeleteEvent;
import com.taltevo.android.oa.meeting.fragment.OAMeetingMinutesFragment;
import com.taltevo.android.oa.meeting.fragment.OAMeetingRoomFragment;
import com.taltevo.android.oa.meeting.fragment.OAMyMeetingFragment;
import com.taltevo.android.oa.punch.activity.PunchOutDetailActivity;
import com.taltevo.android.oa.punch.activity.PunchStatusMemberActivity;
import com.taltevo.android.oa.punch.event.PunchDayStatusEvent;
import com.taltevo.android.oa.punch.event.PunchMonthStatusEvent;
import com.taltevo.android.oa.punch.fragment.PunchLogFragment;
import com.taltevo.android.oa.punch.fragment.PunchOutFragment;
import com.taltevo.android.oa.remind.activity.OARemindCategoryManagerActivity;
import com.taltevo.android.oa.remind.activity.OARemindCreateActivity;
import com.taltevo.android.oa.remind.activity.OARemindMainActivity;
import com.taltevo.android.oa.remind.event.OARemindCategoryChangedEvent;
import com.taltevo.android.oa.remind.event.OARemindSortEvent;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.activity.WorkReportMainActivity;
import com.taltevo.android.oa.workreport.event.WorkReportDelectedEvent;
import com.taltevo.android.oa.workreport.event.WorkReportListDataEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUnReadCountChangeEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUpdateUnReadCountEvent;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import com.taltevo.android.oa.workreport.fragment.WorkReportReciverListFragment;
import com.taltevo.android.oa.workreport.fragment.WorkReportReporterListFragment;
import com.taltevo.android.oa.workreport.fragment.WorkReportWriteReportFragment;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.scan.logon.LogonSucByScanEvent;
import com.taltevo.android.scan.logon.PcLogonStepActivity;
import com.taltevo.android.scan.logon.ScanLogonIdSucEvent;
import com.taltevo.android.scan.upload.FileUploadActivity;
import com.taltevo.android.scan.upload.PcDownloadStepActivity;
import com.taltevo.android.scan.upload.PcUploadStepActivity;
import com.taltevo.android.scan.upload.ScanUploadIdSucEvent;
import com.taltevo.android.scan.upload.SyncFileCompleteEvent;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.CheckBarcodeResultEvent;
import com.taltevo.android.user.UpdateUserCacheEvent;
import com.taltevo.android.user.account.BindPhoneActivity;
import com.taltevo.android.user.account.DataInitialFragment;
import com.taltevo.android.user.account.GetUserTreasureEvent;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.account.SignUpSuccessFragment;
import com.taltevo.android.user.account.view.AccountBlockListItemView;
import com.taltevo.android.user.account.view.AccountNickInfoView;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.vendor.main.AppGuidanceActivity;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.vendor.main.fragment.SettingsAccountFragment;
import com.taltevo.android.vendor.main.fragment.SettingsFragment;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.main.fragment.container.CommunityLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.LaunchPadForWanZhiHuiFragment;
import com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchpadFragment;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledBaseActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.ShowingsRecordActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.event.ProgressCallBackEvent;
import com.taltevo.android.vendor.modual.enterprisesettled.event.RefreshRecordsEvent;
import com.taltevo.android.vendor.modual.park.MoreFragment;
import com.taltevo.android.vendor.modual.park.ParkFragment;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardActivity;
import com.taltevo.android.vendor.modual.park.apply.BrandCategoryActivity;
import com.taltevo.android.vendor.modual.park.apply.event.CategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SelectCategoryEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SubCategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.apply.fragment.SubCategoryFragment;
import com.taltevo.android.vendor.modual.park.event.CarVerificationEvent;
import com.taltevo.android.vendor.modual.park.event.ChangeParkingLotEvent;
import com.taltevo.android.vendor.modual.park.event.ChangePlateNumberEvent;
import com.taltevo.android.vendor.modual.park.event.RefreshVehicleEvent;
import com.taltevo.android.vendor.modual.park.recharge.CardRechargeActivity;
import com.taltevo.android.vendor.modual.park.recharge.CardRenewalActivity;
import com.taltevo.android.vendor.modual.park.tempcard.TempCardRechargeActivity;
import com.taltevo.android.vendor.modual.park.workflow.PaymentConfirmActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderConfirmActivity;
import com.taltevo.android.vendor.modual.resourcereservation.event.FinishFlowCaseEvent;
import com.taltevo.android.vendor.modual.resourcereservation.event.RefreshVIPOrderEvent;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.OrderRecordFragment;
import com.taltevo.android.vendor.modual.resourcereservation.vipparking.OrderDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.vipparking.VIPReserveFragment;
import com.taltevo.android.vendor.modual.search.SearchCategoryListActivity;
import com.taltevo.android.vendor.modual.search.SearchDetailsListActivity;
import com.taltevo.android.vendor.modual.workflow.FireButtonActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;
import com.taltevo.android.vendor.modual.workflow.NextSectionHandllerActivity;
import com.taltevo.android.vendor.modual.workflow.event.WorkflowEvent;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaffData;
import com.taltevo.android.vendor.modual.workflow.model.EventSelectionData;
import com.taltevo.rest.meeting.MeetingRecordDetailInfoDTO;
import com.taltevo.rest.meeting.MeetingReservationDetailDTO;
import com.taltevo.rest.techpark.punch.GoOutPunchLogDTO;
import com.taltevo.rest.techpark.punch.ListPunchStatusMembersResponse;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Has no fields of its own, so every instance reads the same static map. An instance has an effect
 * only after it is passed to an EventBus builder's addIndex.
 */
public class ApplicationEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keys are Class objects, which compare by identity. Same-named classes from different
     * packages therefore occupy separate slots, as the two LaunchPadBaseView, OrderDetailActivity
     * and OrderConfirmActivity entries do. Values are the SimpleSubscriberInfo objects built in
     * the static block.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // This must run before the first putIndex call, because putIndex dereferences the field;
        // moving it below them would throw during class initialization. The JVM finishes class
        // initialization before any other thread can use the class, so later readers see the
        // complete map.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Every entry has this shape: the subscriber class, true for SimpleSubscriberInfo's
        // shouldCheckSuperclass flag, and one SubscriberMethodInfo per handler. EventBus resolves
        // each handler with getDeclaredMethod on the listed class, using the exact name and the
        // event class as its single parameter. Renaming the method or changing its parameter type
        // without editing the entry makes registration throw an EventBusException.
        putIndex(new SimpleSubscriberInfo(AuthCompanyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers share the name onEvent. getDeclaredMethod tells overloads apart by
        // parameter type, so FinishClubEvent and RefreshClubEvent each reach their own onEvent.
        // All four handlers use MAIN: a post made from a background thread is queued to the main
        // thread, and a post made on the main thread runs the handler at once.
        putIndex(new SimpleSubscriberInfo(ClubDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewBroadcastEvent", NewBroadcastEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
        }));

        // None of the entries in this table sets sticky, so an event sent with postSticky is not
        // replayed to these handlers when the object registers later. These handlers see only
        // events posted while the fragment is registered.
        putIndex(new SimpleSubscriberInfo(ChatFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBackPressedEvent", BackPressedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultEvent", ResultEvent.class, ThreadMode.MAIN),
        }));

        // These two entries give no ThreadMode, so SubscriberMethodInfo defaults to POSTING, and
        // each onEvent runs synchronously on whatever thread called post. MemberActivity further
        // down lists the same pair with the same defaults.
        putIndex(new SimpleSubscriberInfo(SearchClubActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubMemberEvent.class),
            new SubscriberMethodInfo("onEvent", FinishMemberEvent.class),
        }));

        // The handler name starts with get, but EventBus only needs the name and parameter type to
        // match. It invokes the method with the event and ignores any return value. The handler
        // runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(ApprovalListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getApprovalListChangedEvent", ApprovalListChangedEvent.class),
        }));

        // PaymentNotifyEvent appears under the handler name onPaymentNotifyEvent in many entries.
        // One post reaches every registered object among them, each on the main thread. Because no
        // entry sets a priority, they run in the order the objects registered.
        putIndex(new SimpleSubscriberInfo(EnterPayAmountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // ChangePlateNumberEvent is listed only in this entry. MoreFragment near the end
        // subscribes to the other three event types with the same method names.
        putIndex(new SimpleSubscriberInfo(ParkFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshVehicleEvent", RefreshVehicleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChangeParkingLotEvent", ChangeParkingLotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChangePlateNumberEvent", ChangePlateNumberEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCarVerificationEvent", CarVerificationEvent.class, ThreadMode.MAIN),
        }));

        // Handlers are named by string, so a shrinker that renames or strips onPaymentNotifyEvent
        // leaves this entry pointing at nothing. The lookup then fails when an instance registers,
        // not at build time.
        putIndex(new SimpleSubscriberInfo(CardRechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // The event type is the Address model class rather than a dedicated event class. Any post
        // of an Address object, or of a subclass under EventBus's default event inheritance,
        // reaches onAddressEvent while this activity is registered.
        putIndex(new SimpleSubscriberInfo(AddActivityActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddressEvent", Address.class, ThreadMode.MAIN),
        }));

        // ImageApi, LocationApi and ScanApi each list onPermissionGrantedEvent for
        // PermissionGrantedEvent, so one post reaches every one of them that is registered at that
        // moment.
        putIndex(new SimpleSubscriberInfo(ImageApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionGrantedEvent", PermissionGrantedEvent.class, ThreadMode.MAIN),
        }));

        // GoOutPunchLogDTO, a response type from com.taltevo.rest, is used directly as the event
        // type. PunchOutDetailActivity below lists the same type with the same method name.
        putIndex(new SimpleSubscriberInfo(PunchOutFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getGoOutPunchLogDTO", GoOutPunchLogDTO.class, ThreadMode.MAIN),
        }));

        // Ten handlers for ten distinct event types. Delivery order is decided per event type, so
        // the order inside this array does not matter. CloseActivityEvent maps to onPageCloseEvent
        // and ActivityModifyEvent to onActivityModify, so the method names do not always mirror
        // the event names.
        putIndex(new SimpleSubscriberInfo(ActivityDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateCommentCountEvent", UpdateCommentCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageCloseEvent", CloseActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHideBtnEvent", HideActivityBtnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateActivityDetailFloatingActionButtonEvent", UpdateActivityDetailFloatingActionButtonEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCancelSignUpEvent", CancelSignUpEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActivityModify", ActivityModifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateActivityDTOEvent", UpdateActivityDTOEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdatePostDTOEvent", UpdatePostDTOEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
        }));

        // A view class can subscribe like any other object. It receives NewPostEvent on the main
        // thread only between its registration and its unregistration.
        putIndex(new SimpleSubscriberInfo(PostListView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // ShareEvent also goes to ActivityDetailActivity and PostWebDetailActivity under the same
        // method name, so one post reaches each registered instance of all three classes.
        // PollSucEvent is handled by an onEvent method.
        putIndex(new SimpleSubscriberInfo(PostDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PollSucEvent.class, ThreadMode.MAIN),
        }));

        // AppVersionCheckerEvent has no import because it sits in this same package. MainActivity
        // subscribes to it with the same handler name, so a single post reaches both classes when
        // both are registered.
        putIndex(new SimpleSubscriberInfo(SettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAppVersionCheckerEvent", AppVersionCheckerEvent.class, ThreadMode.MAIN),
        }));

        // AttachmentUploadSuccessEvent is also handled by OAApprovalEditActivity and
        // WorkReportWriteReportFragment, all under onAttachmentUploadSuccess on the main thread.
        // Every one of them that is registered gets each post.
        putIndex(new SimpleSubscriberInfo(ApprovalActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAttachmentUploadSuccess", AttachmentUploadSuccessEvent.class, ThreadMode.MAIN),
        }));

        // CheckBarcodeResultEvent is listed only for CaptureActivity, and its handler runs on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(CaptureActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCheckBarcodeResultEvent", CheckBarcodeResultEvent.class, ThreadMode.MAIN),
        }));

        // Month status and day status arrive as separate event types with separate handlers. Both
        // handlers run on the main thread.
        putIndex(new SimpleSubscriberInfo(PunchLogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPunchMonthStatusEvent", PunchMonthStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPunchDayStatusEvent", PunchDayStatusEvent.class, ThreadMode.MAIN),
        }));

        // ChoosenStaffData, a model class, is the event type. No ThreadMode is given, so onEvent
        // runs on the thread that posted the data.
        putIndex(new SimpleSubscriberInfo(NextSectionHandllerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ChoosenStaffData.class),
        }));

        // strEvent takes a plain String, so every String posted on this bus reaches it while the
        // fragment is registered, together with OAMyMeetingFragment's strEvent. Both run on the
        // posting thread, and the handler can tell one String post from another only by its value.
        putIndex(new SimpleSubscriberInfo(OAMeetingRoomFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
            new SubscriberMethodInfo("strEvent", String.class),
        }));

        // FinishClubEvent also reaches ClubDetailActivity and MyClubActivity, each under onEvent
        // on the main thread. One post therefore runs the handler of every one of these classes
        // that is registered.
        putIndex(new SimpleSubscriberInfo(ClubSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
        }));

        // The handler here is named onWorkReportWriteReport, while WorkReportReporterListFragment
        // handles the same event as onWorkReportWriteReportEvent. Each entry must match its own
        // class's method.
        putIndex(new SimpleSubscriberInfo(WorkReportDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportWriteReport", WorkReportWriteReportEvent.class, ThreadMode.MAIN),
        }));

        // NewPostEvent is shared by many entries, all under onNewPostEvent on the main thread, so
        // one post runs each registered subscriber's handler in registration order.
        putIndex(new SimpleSubscriberInfo(InfoFlowFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // ConfigLaunchPadRefreshEvent also reaches CommunityLaunchpadFragment and
        // WorkbenchFragment under the same method name, all on the main thread.
        putIndex(new SimpleSubscriberInfo(LucencyNavigatorLaunchpadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
        }));

        // OARemindSortEvent also reaches OARemindMainActivity. That activity also handles
        // OARemindCategoryChangedEvent, which this class does not receive.
        putIndex(new SimpleSubscriberInfo(OARemindCategoryManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOARemindSortEvent", OARemindSortEvent.class, ThreadMode.MAIN),
        }));

        // This entry matches the permission subscription of ImageApi and ScanApi exactly. A class
        // listed here must declare onPermissionGrantedEvent itself for the lookup to succeed.
        putIndex(new SimpleSubscriberInfo(LocationApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionGrantedEvent", PermissionGrantedEvent.class, ThreadMode.MAIN),
        }));

        // ForumFragment takes NewPostEvent on the main thread, like the other onNewPostEvent
        // subscribers.
        putIndex(new SimpleSubscriberInfo(ForumFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers run on the posting thread. MeetingRecordDetailInfoDTO, a REST response
        // type, serves as the event and is shared with OAMeetingDetailActivity and
        // OAMinutesDetailActivity, which also list getMinutesDeleteEvent.
        putIndex(new SimpleSubscriberInfo(OAMeetingMinutesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingRecordDetailInfoDTO", MeetingRecordDetailInfoDTO.class),
            new SubscriberMethodInfo("getMinutesDeleteEvent", MinutesDeleteEvent.class),
        }));

        // This entry matches the LucencyNavigatorLaunchpadFragment and WorkbenchFragment
        // subscriptions to ConfigLaunchPadRefreshEvent.
        putIndex(new SimpleSubscriberInfo(CommunityLaunchpadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
        }));

        // This OrderConfirmActivity is the resourcereservation.activity class brought in by the
        // import. The vipparking class with the same simple name appears later, fully qualified,
        // as a separate key.
        putIndex(new SimpleSubscriberInfo(OrderConfirmActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // ActivitiesFragment is another onNewPostEvent subscriber on the main thread.
        putIndex(new SimpleSubscriberInfo(ActivitiesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // DeleteForumTopicEvent goes to onEvent here and in SearchCategoryListActivity, both on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(SearchDetailsListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DeleteForumTopicEvent.class, ThreadMode.MAIN),
        }));

        // Three onEvent overloads. FinishClubEvent and RefreshClubEvent run on the main thread,
        // but UpdateClubParamsEvent has no ThreadMode, so its handler runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(MyClubActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdateClubParamsEvent.class),
        }));

        // The first two handlers use MAIN, while getWorkReportListDataEvent uses the POSTING
        // default. WorkReportListDataEvent also reaches WorkReportReciverListFragment under the
        // same name and thread mode.
        putIndex(new SimpleSubscriberInfo(WorkReportReporterListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportDelectedEvent", WorkReportDelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWorkReportWriteReportEvent", WorkReportWriteReportEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getWorkReportListDataEvent", WorkReportListDataEvent.class),
        }));

        // This entry has the same name, event type and thread as ApprovalActivity's attachment
        // subscription.
        putIndex(new SimpleSubscriberInfo(OAApprovalEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAttachmentUploadSuccess", AttachmentUploadSuccessEvent.class, ThreadMode.MAIN),
        }));

        // WorkbenchFragment shares ConfigLaunchPadRefreshEvent with the two launchpad container
        // fragments.
        putIndex(new SimpleSubscriberInfo(WorkbenchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
        }));

        // EnterpriseAuthFinishEvent under onEnterpriseAuthFinishEvent is listed for several
        // classes in the enterpriseauth2 package, as well as for AddAddressByTypeActivity and
        // SignUpSuccessFragment. One post reaches every one of them that is registered.
        putIndex(new SimpleSubscriberInfo(AuthEmailSendedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // This entry has the same name, event type and thread as the other enterpriseauth2
        // subscribers to EnterpriseAuthFinishEvent.
        putIndex(new SimpleSubscriberInfo(EnterpriseAuthVerifyingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // Category loads and sub-category loads arrive as separate event types.
        // SelectCategoryEvent, handled by SubCategoryFragment, is a third type and is not received
        // here.
        putIndex(new SimpleSubscriberInfo(BrandCategoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCategoryLoadedEvent", CategoryLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSubCategoryLoadedEvent", SubCategoryLoadedEvent.class, ThreadMode.MAIN),
        }));

        // This OrderDetailActivity is the vipparking class from the import. The
        // resourcereservation.activity class with the same simple name is indexed separately
        // further down.
        putIndex(new SimpleSubscriberInfo(OrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // OARemindCategoryChangedEvent also reaches OARemindMainActivity under the same method
        // name.
        putIndex(new SimpleSubscriberInfo(OARemindCreateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOARemindCategoryChangedEvent", OARemindCategoryChangedEvent.class, ThreadMode.MAIN),
        }));

        // RefreshMainComboEvent also reaches StandardMainFragment under the same name,
        // onRefreshMainCombo.
        putIndex(new SimpleSubscriberInfo(MyAddressFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshMainCombo", RefreshMainComboEvent.class, ThreadMode.MAIN),
        }));

        // This is the standardlaunchpad.view LaunchPadBaseView from the import, and it takes
        // StandardLaunchpadUpdateEvent. When a subclass instance registers, EventBus asks this
        // index for the subclass first and reaches this entry only when it walks up to this class.
        putIndex(new SimpleSubscriberInfo(LaunchPadBaseView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLaunchpadUpdateEvent", StandardLaunchpadUpdateEvent.class, ThreadMode.MAIN),
        }));

        // This activity handles both enterprise-auth completion and address-add success, each in
        // its own method on the main thread.
        putIndex(new SimpleSubscriberInfo(AddAddressByTypeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddAddressSucEvent", AddAddressSucEvent.class, ThreadMode.MAIN),
        }));

        // AuthChangedEvent is received here as onLogonByTokenSuccess and in BaseFragmentActivity
        // as onAuthStatusChangedEvent. The entry name has to match this class's method, not the
        // event's name.
        putIndex(new SimpleSubscriberInfo(DataInitialFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonByTokenSuccess", AuthChangedEvent.class, ThreadMode.MAIN),
        }));

        // The handler name begins with a capital O. getDeclaredMethod matches names
        // case-sensitively, so writing onStatisticsEvent here would not find the method.
        putIndex(new SimpleSubscriberInfo(LaunchPadLayoutController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("OnStatisticsEvent", StatisticsEvent.class, ThreadMode.MAIN),
        }));

        // EventSelectionData, a model class, is the event. No ThreadMode is set, so the handler
        // runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(FireButtonActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventSelectionData.class),
        }));

        // UpdateUserConfigEvent also goes to SmartCardActivity, and UpdateUserCacheEvent to
        // AccountNickInfoView, each with a matching method name.
        putIndex(new SimpleSubscriberInfo(VankeSmartCardView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateSmartCardFuncEvent", UpdateSmartCardFuncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateUserConfigEvent", UpdateUserConfigEvent.class, ThreadMode.MAIN),
        }));

        // SelectCategoryEvent is listed only for SubCategoryFragment, and its handler runs on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(SubCategoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSelectCategoryEvent", SelectCategoryEvent.class, ThreadMode.MAIN),
        }));

        // This is the third onAttachmentUploadSuccess subscriber, next to the two approval
        // activities.
        putIndex(new SimpleSubscriberInfo(WorkReportWriteReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAttachmentUploadSuccess", AttachmentUploadSuccessEvent.class, ThreadMode.MAIN),
        }));

        // CardRenewalActivity is another onPaymentNotifyEvent subscriber on the main thread.
        putIndex(new SimpleSubscriberInfo(CardRenewalActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // UpdateConversationTitleEvent is listed only for ConversationActivity.
        putIndex(new SimpleSubscriberInfo(ConversationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateConversationTitleEvent", UpdateConversationTitleEvent.class, ThreadMode.MAIN),
        }));

        // SyncAddressCallbackEvent is listed only for AllAddressActivity, and its handler runs on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(AllAddressActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncAddressCallbackEvent", SyncAddressCallbackEvent.class, ThreadMode.MAIN),
        }));

        // Both onEvent overloads run on the posting thread, whereas ClubFragment handles
        // RefreshClubEvent with MAIN.
        putIndex(new SimpleSubscriberInfo(AllClubFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class),
            new SubscriberMethodInfo("onEvent", UpdateClubParamsEvent.class),
        }));

        // SignUpSuccessFragment, in the user.account package, also listens for
        // EnterpriseAuthFinishEvent.
        putIndex(new SimpleSubscriberInfo(SignUpSuccessFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // This entry lists OAMeetingRoomFragment's two handlers plus getMeetingStatusEvent, all
        // three on the posting thread. A String post therefore reaches the strEvent of both
        // fragments.
        putIndex(new SimpleSubscriberInfo(OAMyMeetingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
            new SubscriberMethodInfo("strEvent", String.class),
            new SubscriberMethodInfo("getMeetingStatusEvent", MeetingStatusEvent.class),
        }));

        // The event type is TaskTodoContentView's own nested UpdateEvent, qualified by the outer
        // class. The onUpdate method still has to be declared on TaskTodoContentView, not on the
        // nested class.
        putIndex(new SimpleSubscriberInfo(TaskTodoContentView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdate", TaskTodoContentView.UpdateEvent.class, ThreadMode.MAIN),
        }));

        // FeedbackActivity also takes NewPostEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(FeedbackActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // BulletinFragment and BulletinHistoryFragment both take NewPostEvent under the same name.
        putIndex(new SimpleSubscriberInfo(BulletinFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // This lookup is made on PunchOutDetailActivity itself, so this class needs its own
        // declared getGoOutPunchLogDTO.
        putIndex(new SimpleSubscriberInfo(PunchOutDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getGoOutPunchLogDTO", GoOutPunchLogDTO.class, ThreadMode.MAIN),
        }));

        // PostShotsInCategoryFragment is another onNewPostEvent subscriber.
        putIndex(new SimpleSubscriberInfo(PostShotsInCategoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // GetUserTreasureEvent also reaches AccountNickInfoView under the same name on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(AccountBlockListItemView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetUserTreasureEvent", GetUserTreasureEvent.class, ThreadMode.MAIN),
        }));

        // PcUploadStepActivity lists the same pair, and FileUploadActivity lists the first of
        // them. A SyncFileCompleteEvent post reaches each of these classes that is registered.
        putIndex(new SimpleSubscriberInfo(PcDownloadStepActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanUploadIdSucEvent", ScanUploadIdSucEvent.class, ThreadMode.MAIN),
        }));

        // EnterpriseAuthByEmailActivity is another EnterpriseAuthFinishEvent subscriber on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(EnterpriseAuthByEmailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // FileUploadActivity handles only SyncFileCompleteEvent, not ScanUploadIdSucEvent.
        putIndex(new SimpleSubscriberInfo(FileUploadActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
        }));

        // OfficialActivitesFragment is another onNewPostEvent subscriber.
        putIndex(new SimpleSubscriberInfo(OfficialActivitesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // The string onCardCollectiontEvent must match SmartCardActivity's method letter for
        // letter, or the lookup fails when the activity registers.
        putIndex(new SimpleSubscriberInfo(SmartCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserConfigEvent", UpdateUserConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCardCollectiontEvent", CardCollectionEvent.class, ThreadMode.MAIN),
        }));

        // This is fully qualified because the imported LaunchPadBaseView is the standardlaunchpad
        // class. This class is a distinct Class object and so a distinct key, and it takes
        // LaunchpadUpdateEvent under the same method name.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.launchpad.view.LaunchPadBaseView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLaunchpadUpdateEvent", LaunchpadUpdateEvent.class, ThreadMode.MAIN),
        }));

        // ListPunchStatusMembersResponse, a REST response type, serves as the event and is handled
        // on the posting thread.
        putIndex(new SimpleSubscriberInfo(PunchStatusMemberActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getListPunchStatusMembersResponse", ListPunchStatusMembersResponse.class),
        }));

        // RefreshRecordsEvent is listed only for ShowingsRecordActivity.
        putIndex(new SimpleSubscriberInfo(ShowingsRecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshRecordsEvent", RefreshRecordsEvent.class, ThreadMode.MAIN),
        }));

        // WorkflowEvent runs on the main thread, while getRefreshFlowCaseEvent uses the POSTING
        // default. FlowCaseSimpleDetailActivity subscribes to RefreshFlowCaseEvent the same way.
        putIndex(new SimpleSubscriberInfo(FlowCaseDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkflowEvent", WorkflowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getRefreshFlowCaseEvent", RefreshFlowCaseEvent.class),
        }));

        // Scan-logon id success and logon success arrive as two event types, and both run on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(PcLogonStepActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScanLogonIdSucEvent", ScanLogonIdSucEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogonSucByScanEvent", LogonSucByScanEvent.class, ThreadMode.MAIN),
        }));

        // AccountNickInfoView combines the treasure subscription of AccountBlockListItemView with
        // the cache subscription of VankeSmartCardView.
        putIndex(new SimpleSubscriberInfo(AccountNickInfoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetUserTreasureEvent", GetUserTreasureEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
        }));

        // PostShotsFragment takes NewPostEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(PostShotsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // ActivityDetailInputEvent is listed only for EvaluateFragment.
        putIndex(new SimpleSubscriberInfo(EvaluateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActivityDetailInputEvent", ActivityDetailInputEvent.class, ThreadMode.MAIN),
        }));

        // LogonEvent goes to onLogonEvent here, in BindPhoneActivity and in AppGuidanceActivity,
        // and to an onEvent overload in ClubTabFragment.
        putIndex(new SimpleSubscriberInfo(LogonActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        // PostWebDetailActivity is the third onShareEvent subscriber.
        putIndex(new SimpleSubscriberInfo(PostWebDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
        }));

        // This entry matches SearchDetailsListActivity's DeleteForumTopicEvent subscription.
        putIndex(new SimpleSubscriberInfo(SearchCategoryListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DeleteForumTopicEvent.class, ThreadMode.MAIN),
        }));

        // NewBroadcastEvent is shared with ClubDetailActivity under onNewBroadcastEvent.
        putIndex(new SimpleSubscriberInfo(BroadcastActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewBroadcastEvent", NewBroadcastEvent.class, ThreadMode.MAIN),
        }));

        // EnterpriseChooserFragment is another EnterpriseAuthFinishEvent subscriber.
        putIndex(new SimpleSubscriberInfo(EnterpriseChooserFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // The method is named onApprovalUnReadCountChangedEvent while the event class is
        // ApprovalUnReadCountChangeEvent. MyApprovalTaskFragment uses the same pairing.
        putIndex(new SimpleSubscriberInfo(ApprovalMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onApprovalUnReadCountChangedEvent", ApprovalUnReadCountChangeEvent.class, ThreadMode.MAIN),
        }));

        // RefreshVIPOrderEvent is listed only for VIPReserveFragment.
        putIndex(new SimpleSubscriberInfo(VIPReserveFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshVIPOrderEvent", RefreshVIPOrderEvent.class, ThreadMode.MAIN),
        }));

        // ScanApi is the third jssdk class that takes PermissionGrantedEvent.
        putIndex(new SimpleSubscriberInfo(ScanApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionGrantedEvent", PermissionGrantedEvent.class, ThreadMode.MAIN),
        }));

        // This entry is identical to SearchClubActivity's: both onEvent overloads run on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(MemberActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubMemberEvent.class),
            new SubscriberMethodInfo("onEvent", FinishMemberEvent.class),
        }));

        // When a subclass instance registers, EventBus asks this index for the subclass and then
        // for each superclass, so the subclass picks up onAuthStatusChangedEvent through this
        // entry. getDeclaredMethod looks only at BaseFragmentActivity, so the method must stay
        // declared here.
        putIndex(new SimpleSubscriberInfo(BaseFragmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthStatusChangedEvent", AuthChangedEvent.class, ThreadMode.MAIN),
        }));

        // ActivityConfirmSignUpActivity is another onPaymentNotifyEvent subscriber.
        putIndex(new SimpleSubscriberInfo(ActivityConfirmSignUpActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // MeetingReservationDetailDTO is handled here, by both meeting fragments and by
        // OAMeetingDetailActivity, always as getMeetingReservationDetailDTO on the posting thread.
        putIndex(new SimpleSubscriberInfo(OAMeetingRoomActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
            new SubscriberMethodInfo("getMeetingRoomStatusEvent", MeetingRoomStatusEvent.class),
        }));

        // This is fully qualified because the imported OrderDetailActivity is the vipparking
        // class. This resourcereservation.activity class is a separate key with its own
        // onPaymentNotifyEvent.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // If a subclass of EnterpriseSettledBaseActivity registers, EventBus reaches this entry
        // while walking up from the subclass, and onProgressCallBackEvent must be declared on this
        // class.
        putIndex(new SimpleSubscriberInfo(EnterpriseSettledBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProgressCallBackEvent", ProgressCallBackEvent.class, ThreadMode.MAIN),
        }));

        // CheckImageEvent is listed only for ImageChooserGridActivity.
        putIndex(new SimpleSubscriberInfo(ImageChooserGridActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCheckImageEvent", CheckImageEvent.class, ThreadMode.MAIN),
        }));

        // This is fully qualified because the imported OrderConfirmActivity is the
        // resourcereservation.activity class. This vipparking class is indexed separately.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.resourcereservation.vipparking.OrderConfirmActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers, all on the posting thread. This activity combines the reservation,
        // minutes and status subscriptions that the meeting fragments split between them.
        putIndex(new SimpleSubscriberInfo(OAMeetingDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
            new SubscriberMethodInfo("getMeetingRecordDetailInfoDTO", MeetingRecordDetailInfoDTO.class),
            new SubscriberMethodInfo("getMinutesDeleteEvent", MinutesDeleteEvent.class),
            new SubscriberMethodInfo("getMeetingStatusEvent", MeetingStatusEvent.class),
        }));

        // TempCardRechargeActivity is another onPaymentNotifyEvent subscriber.
        putIndex(new SimpleSubscriberInfo(TempCardRechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // RefreshClubEvent runs on MAIN here, while AllClubFragment handles the same type on the
        // posting thread. A single post made off the main thread therefore runs AllClubFragment's
        // handler on that thread and queues ClubFragment's handler to the main thread.
        putIndex(new SimpleSubscriberInfo(ClubFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // PermissionEvent is a different type from the PermissionGrantedEvent that the jssdk
        // classes handle and from BluetoothApi's PermissionCallbackEvent, so posts of one type do
        // not reach the others' handlers.
        putIndex(new SimpleSubscriberInfo(WebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionEvent", PermissionEvent.class, ThreadMode.MAIN),
        }));

        // BluetoothApi uses PermissionCallbackEvent, not PermissionGrantedEvent.
        putIndex(new SimpleSubscriberInfo(BluetoothApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionCallbackEvent", PermissionCallbackEvent.class, ThreadMode.MAIN),
        }));

        // UserPhoneChangedEvent also reaches MyProfileEditorActivity under the same method name.
        putIndex(new SimpleSubscriberInfo(SettingsAccountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserPhoneChangedEvent", UserPhoneChangedEvent.class, ThreadMode.MAIN),
        }));

        // GetBrandEvent is listed only for ApplyCardActivity.
        putIndex(new SimpleSubscriberInfo(ApplyCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBrandEvent", GetBrandEvent.class, ThreadMode.MAIN),
        }));

        // EnterpriseAuthAccFragment is another EnterpriseAuthFinishEvent subscriber.
        putIndex(new SimpleSubscriberInfo(EnterpriseAuthAccFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // Three onEvent overloads, told apart by parameter type. LogonEvent is among them, which
        // other classes handle as onLogonEvent.
        putIndex(new SimpleSubscriberInfo(ClubTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ClubLaunchpadShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdateLoadingStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        // LogoffEvent is listed only in this entry. If no registered object subscribes to it when
        // it is posted, EventBus by default posts a NoSubscriberEvent instead.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdsCompletedEvent", AdsCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogoffEvent", LogoffEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAppVersionCheckerEvent", AppVersionCheckerEvent.class, ThreadMode.MAIN),
        }));

        // ShowWorkBenchOpenAlertEvent is listed only for StandardMainFragment, and its handler
        // runs on the main thread.
        putIndex(new SimpleSubscriberInfo(StandardMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshMainCombo", RefreshMainComboEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowWorkBenchOpenAlert", ShowWorkBenchOpenAlertEvent.class, ThreadMode.MAIN),
        }));

        // The method name says Changed while the event class is WorkReportUnReadCountChangeEvent.
        // WorkReportUpdateUnReadCountEvent, handled by WorkReportReciverListFragment, is a
        // separate type.
        putIndex(new SimpleSubscriberInfo(WorkReportMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportUnReadCountChangedEvent", WorkReportUnReadCountChangeEvent.class, ThreadMode.MAIN),
        }));

        // PaymentConfirmActivity is another onPaymentNotifyEvent subscriber.
        putIndex(new SimpleSubscriberInfo(PaymentConfirmActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // updateEvent runs on the posting thread, unlike TaskTodoContentView's onUpdate in the
        // same package, which uses MAIN.
        putIndex(new SimpleSubscriberInfo(OAMeetingContentView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateEvent", OAMeetingCardEvent.class),
        }));

        // RecordUpdateEvent is listed only for OrderRecordFragment.
        putIndex(new SimpleSubscriberInfo(OrderRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRecordUpdateEvent", RecordUpdateEvent.class, ThreadMode.MAIN),
        }));

        // This entry combines the sort subscription of OARemindCategoryManagerActivity with the
        // category subscription of OARemindCreateActivity.
        putIndex(new SimpleSubscriberInfo(OARemindMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOARemindSortEvent", OARemindSortEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOARemindCategoryChangedEvent", OARemindCategoryChangedEvent.class, ThreadMode.MAIN),
        }));

        // This entry is identical to PcDownloadStepActivity's pair.
        putIndex(new SimpleSubscriberInfo(PcUploadStepActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanUploadIdSucEvent", ScanUploadIdSucEvent.class, ThreadMode.MAIN),
        }));

        // The handler name onDrawLayoutChildViewClick does not repeat the event class name
        // DrawerLayoutChildViewClickEvent; only the method name has to match.
        putIndex(new SimpleSubscriberInfo(LaunchPadForWanZhiHuiFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDrawLayoutChildViewClick", DrawerLayoutChildViewClickEvent.class, ThreadMode.MAIN),
        }));

        // DeleteImageEvent, from the gallery.event package, is listed only for EditAttachments.
        putIndex(new SimpleSubscriberInfo(EditAttachments.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
        }));

        // This entry mixes thread modes: the first two handlers run on the main thread and
        // getRefreshFlowCaseEvent runs on the posting thread. A RefreshFlowCaseEvent posted off
        // the main thread therefore runs its handler on that thread.
        putIndex(new SimpleSubscriberInfo(FlowCaseSimpleDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFinishFlowCaseEvent", FinishFlowCaseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getRefreshFlowCaseEvent", RefreshFlowCaseEvent.class),
        }));

        // Three group event types, each with its own handler on the main thread. None of these
        // event types is listed for any other class.
        putIndex(new SimpleSubscriberInfo(Console.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRevokedByGroupManagerEvent", RevokedByGroupManagerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGroupChatDissolvedEvent", GroupChatDissolvedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddByGroupManagerEvent", AddByGroupManagerEvent.class, ThreadMode.MAIN),
        }));

        // BindPhoneActivity also takes LogonEvent as onLogonEvent.
        putIndex(new SimpleSubscriberInfo(BindPhoneActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        // This entry matches SettingsAccountFragment's UserPhoneChangedEvent subscription.
        putIndex(new SimpleSubscriberInfo(MyProfileEditorActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserPhoneChangedEvent", UserPhoneChangedEvent.class, ThreadMode.MAIN),
        }));

        // BulletinHistoryFragment is another onNewPostEvent subscriber.
        putIndex(new SimpleSubscriberInfo(BulletinHistoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // This entry matches ApprovalMainActivity's name and event pairing.
        putIndex(new SimpleSubscriberInfo(MyApprovalTaskFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onApprovalUnReadCountChangedEvent", ApprovalUnReadCountChangeEvent.class, ThreadMode.MAIN),
        }));

        // AppGuidanceActivity is the third class that handles LogonEvent as onLogonEvent.
        putIndex(new SimpleSubscriberInfo(AppGuidanceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        // Ten event types from the events.webview package, each mapped to one handler on the main
        // thread. WebViewChooseFileResultEvent goes to onChooseFileResultEvent, so not every
        // handler name mirrors its event class.
        putIndex(new SimpleSubscriberInfo(WebViewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPageStarted", PageStartedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageFinished", PageFinishedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivedError", ReceivedErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onJsCallbackEvent", JsCallbackEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChooseFileResultEvent", WebViewChooseFileResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVisitedHistoryUpdate", VisitedHistoryUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onProgressChanged", ProgressChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNetworkBlocked", NetworkBlockedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivedTitle", ReceivedTitleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOauthRedirectCancelEvent", OauthRedirectCancelEvent.class, ThreadMode.MAIN),
        }));

        // WorkReportUpdateUnReadCountEvent runs on MAIN, while getWorkReportListDataEvent uses the
        // POSTING default.
        putIndex(new SimpleSubscriberInfo(WorkReportReciverListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportUpdateUnReadCountEvent", WorkReportUpdateUnReadCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getWorkReportListDataEvent", WorkReportListDataEvent.class),
        }));

        // When both MoreFragment and ParkFragment are registered, one RefreshVehicleEvent post
        // runs both handlers on the main thread, in the order the two registered.
        putIndex(new SimpleSubscriberInfo(MoreFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshVehicleEvent", RefreshVehicleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChangeParkingLotEvent", ChangeParkingLotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCarVerificationEvent", CarVerificationEvent.class, ThreadMode.MAIN),
        }));

        // HashMap lookups do not depend on insertion order, so the order of these putIndex calls
        // has no effect on what getSubscriberInfo returns.
        putIndex(new SimpleSubscriberInfo(OAMinutesDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMeetingRecordDetailInfoDTO", MeetingRecordDetailInfoDTO.class),
            new SubscriberMethodInfo("getMinutesDeleteEvent", MinutesDeleteEvent.class),
        }));

    }

    /**
     * The key comes from info.getSubscriberClass(), while getSubscriberInfo looks entries up by a Class. An entry
     * can only be found if info.getSubscriberClass() yields the same Class object as the one queried. A repeated
     * key silently replaces the previous entry.
     */
    private static void putIndex(SubscriberInfo info) {
        // This is called only from the static initializer above, which is the only place the map
        // is written.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this while it builds a subscriber's method list: first for the registering
     * class, then for each superclass it walks up to.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A plain HashMap read. Concurrent registrations only read, since the map is never written
        // after class initialization.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return exactly what the map lookup produced, so the method behaves like a
        // direct SUBSCRIBER_INDEX.get.
        if (info != null) {
            return info;
        } else {
            // A null for an unlisted class, such as a subclass of an indexed class, makes EventBus
            // find that class's handlers by reflection and then move on to its superclass.
            return null;
        }
    }
}
