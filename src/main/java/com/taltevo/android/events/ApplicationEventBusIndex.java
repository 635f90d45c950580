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
import org.greenrobot.eventbus.a.b;
import org.greenrobot.eventbus.a.c;
import org.greenrobot.eventbus.a.d;
import org.greenrobot.eventbus.a.e;

/**
 * Lookup table from a subscriber class to its handler entries. Each entry lists method names as
 * strings with the event class each one takes. The compiler never checks those names, so renaming
 * a listed handler, or changing its parameter type, must be mirrored here. Adding a handler to a
 * class means adding a matching line to that class's entry.
 */
public class ApplicationEventBusIndex implements d {
    /**
     * Written only inside the static initializer below and only read after that. The JVM makes
     * everything a static initializer writes visible to any thread that later uses the class. So
     * this plain HashMap can be read from several threads without locking, as long as nothing
     * calls putIndex after class initialization.
     */
    private static final Map<Class<?>, c> SUBSCRIBER_INDEX;

    static {
        // This assignment has to come before the first putIndex call. putIndex writes into this
        // field, and a static initializer runs top to bottom, so moving it lower would throw a
        // NullPointerException while the class loads.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, c>();

        // Order of the putIndex calls does not matter: every call uses a different Class key. A
        // second call for a Class already present would replace the earlier entry and lose its
        // handlers, so each subscriber class appears once. Classes that share a simple name in two
        // packages are told apart by a fully qualified name, as further down.
        putIndex(new b(AuthCompanyActivity.class, true, new e[] {
            new e("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // Several handlers here share the name "onEvent" and differ only in event class. They are
        // Java overloads, so the method name alone is not enough to tell them apart; the event
        // class in each line is what does.
        putIndex(new b(ClubDetailActivity.class, true, new e[] {
            new e("onNewBroadcastEvent", NewBroadcastEvent.class, ThreadMode.MAIN),
            new e("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
            new e("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
            new e("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
        }));

        // ChatFragment handles BackPressedEvent and ResultEvent on the main thread.
        // ThreadMode.MAIN is the EventBus mode that delivers on the Android main thread, which UI
        // code in fragments and activities needs.
        putIndex(new b(ChatFragment.class, true, new e[] {
            new e("onBackPressedEvent", BackPressedEvent.class, ThreadMode.MAIN),
            new e("onResultEvent", ResultEvent.class, ThreadMode.MAIN),
        }));

        // These lines pass no ThreadMode, unlike most entries, so the handlers get whatever the
        // two-argument form uses rather than MAIN. Adding ThreadMode.MAIN would change which
        // thread runs them. The same applies to every entry below that omits the third argument.
        putIndex(new b(SearchClubActivity.class, true, new e[] {
            new e("onEvent", RefreshClubMemberEvent.class),
            new e("onEvent", FinishMemberEvent.class),
        }));

        putIndex(new b(ApprovalListFragment.class, true, new e[] {
            new e("getApprovalListChangedEvent", ApprovalListChangedEvent.class),
        }));

        // PaymentNotifyEvent is listed for many classes, and each listing is an independent entry
        // keyed by its own class. Adding a new payment screen means adding its own putIndex call;
        // it does not inherit these.
        putIndex(new b(EnterPayAmountFragment.class, true, new e[] {
            new e("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(ParkFragment.class, true, new e[] {
            new e("onRefreshVehicleEvent", RefreshVehicleEvent.class, ThreadMode.MAIN),
            new e("onChangeParkingLotEvent", ChangeParkingLotEvent.class, ThreadMode.MAIN),
            new e("onChangePlateNumberEvent", ChangePlateNumberEvent.class, ThreadMode.MAIN),
            new e("onCarVerificationEvent", CarVerificationEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(CardRechargeActivity.class, true, new e[] {
            new e("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // The event type here is the Address model class rather than a dedicated event class. This
        // handler is therefore keyed on Address itself, and a new Address-typed handler elsewhere
        // would be keyed on the same type.
        putIndex(new b(AddActivityActivity.class, true, new e[] {
            new e("onAddressEvent", Address.class, ThreadMode.MAIN),
        }));

        putIndex(new b(ImageApi.class, true, new e[] {
            new e("onPermissionGrantedEvent", PermissionGrantedEvent.class, ThreadMode.MAIN),
        }));

        // GoOutPunchLogDTO, a response type from com.taltevo.rest, is used directly as the event
        // type. PunchOutDetailActivity below lists the same type with the same method name.
        putIndex(new b(PunchOutFragment.class, true, new e[] {
            new e("getGoOutPunchLogDTO", GoOutPunchLogDTO.class, ThreadMode.MAIN),
        }));

        putIndex(new b(ActivityDetailActivity.class, true, new e[] {
            new e("onUpdateCommentCountEvent", UpdateCommentCountEvent.class, ThreadMode.MAIN),
            new e("onPageCloseEvent", CloseActivityEvent.class, ThreadMode.MAIN),
            new e("onHideBtnEvent", HideActivityBtnEvent.class, ThreadMode.MAIN),
            new e("onUpdateActivityDetailFloatingActionButtonEvent", UpdateActivityDetailFloatingActionButtonEvent.class, ThreadMode.MAIN),
            new e("onCancelSignUpEvent", CancelSignUpEvent.class, ThreadMode.MAIN),
            new e("onActivityModify", ActivityModifyEvent.class, ThreadMode.MAIN),
            new e("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
            new e("onUpdateActivityDTOEvent", UpdateActivityDTOEvent.class, ThreadMode.MAIN),
            new e("onUpdatePostDTOEvent", UpdatePostDTOEvent.class, ThreadMode.MAIN),
            new e("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(PostListView.class, true, new e[] {
            new e("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(PostDetailActivity.class, true, new e[] {
            new e("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
            new e("onEvent", PollSucEvent.class, ThreadMode.MAIN),
        }));

        // AppVersionCheckerEvent has no import because it sits in this file's own package. Moving
        // it to another package would need an import here and in MainActivity's entry.
        putIndex(new b(SettingsFragment.class, true, new e[] {
            new e("onAppVersionCheckerEvent", AppVersionCheckerEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(ApprovalActivity.class, true, new e[] {
            new e("onAttachmentUploadSuccess", AttachmentUploadSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(CaptureActivity.class, true, new e[] {
            new e("onCheckBarcodeResultEvent", CheckBarcodeResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(PunchLogFragment.class, true, new e[] {
            new e("onPunchMonthStatusEvent", PunchMonthStatusEvent.class, ThreadMode.MAIN),
            new e("onPunchDayStatusEvent", PunchDayStatusEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(NextSectionHandllerActivity.class, true, new e[] {
            new e("onEvent", ChoosenStaffData.class),
        }));

        // String.class is the event type for "strEvent". The handler is keyed on String itself,
        // not on a dedicated event class. OAMyMeetingFragment lists the same method name and type,
        // so both classes appear under String.
        putIndex(new b(OAMeetingRoomFragment.class, true, new e[] {
            new e("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
            new e("strEvent", String.class),
        }));

        putIndex(new b(ClubSettingActivity.class, true, new e[] {
            new e("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(WorkReportDetailActivity.class, true, new e[] {
            new e("onWorkReportWriteReport", WorkReportWriteReportEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(InfoFlowFragment.class, true, new e[] {
            new e("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(LucencyNavigatorLaunchpadFragment.class, true, new e[] {
            new e("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(OARemindCategoryManagerActivity.class, true, new e[] {
            new e("onOARemindSortEvent", OARemindSortEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(LocationApi.class, true, new e[] {
            new e("onPermissionGrantedEvent", PermissionGrantedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(ForumFragment.class, true, new e[] {
            new e("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // These handlers and the meeting ones above pass no ThreadMode, while most other entries
        // pass ThreadMode.MAIN. The difference is deliberate per line and should be kept when
        // editing.
        putIndex(new b(OAMeetingMinutesFragment.class, true, new e[] {
            new e("getMeetingRecordDetailInfoDTO", MeetingRecordDetailInfoDTO.class),
            new e("getMinutesDeleteEvent", MinutesDeleteEvent.class),
        }));

        putIndex(new b(CommunityLaunchpadFragment.class, true, new e[] {
            new e("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
        }));

        // This is the OrderConfirmActivity imported from resourcereservation.activity. A class
        // with the same simple name in resourcereservation.vipparking is registered separately
        // further down, by its fully qualified name.
        putIndex(new b(OrderConfirmActivity.class, true, new e[] {
            new e("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(ActivitiesFragment.class, true, new e[] {
            new e("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(SearchDetailsListActivity.class, true, new e[] {
            new e("onEvent", DeleteForumTopicEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(MyClubActivity.class, true, new e[] {
            new e("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
            new e("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
            new e("onEvent", UpdateClubParamsEvent.class),
        }));

        putIndex(new b(WorkReportReporterListFragment.class, true, new e[] {
            new e("onWorkReportDelectedEvent", WorkReportDelectedEvent.class, ThreadMode.MAIN),
            new e("onWorkReportWriteReportEvent", WorkReportWriteReportEvent.class, ThreadMode.MAIN),
            new e("getWorkReportListDataEvent", WorkReportListDataEvent.class),
        }));

        putIndex(new b(OAApprovalEditActivity.class, true, new e[] {
            new e("onAttachmentUploadSuccess", AttachmentUploadSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(WorkbenchFragment.class, true, new e[] {
            new e("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(AuthEmailSendedFragment.class, true, new e[] {
            new e("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(EnterpriseAuthVerifyingFragment.class, true, new e[] {
            new e("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(BrandCategoryActivity.class, true, new e[] {
            new e("onCategoryLoadedEvent", CategoryLoadedEvent.class, ThreadMode.MAIN),
            new e("onSubCategoryLoadedEvent", SubCategoryLoadedEvent.class, ThreadMode.MAIN),
        }));

        // This is the OrderDetailActivity imported from resourcereservation.vipparking. The
        // resourcereservation.activity class with the same simple name gets its own entry further
        // down, by its fully qualified name.
        putIndex(new b(OrderDetailActivity.class, true, new e[] {
            new e("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(OARemindCreateActivity.class, true, new e[] {
            new e("onOARemindCategoryChangedEvent", OARemindCategoryChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(MyAddressFragment.class, true, new e[] {
            new e("onRefreshMainCombo", RefreshMainComboEvent.class, ThreadMode.MAIN),
        }));

        // This is the imported LaunchPadBaseView from modual.standardlaunchpad.view, which takes
        // StandardLaunchpadUpdateEvent. The modual.launchpad.view class with the same simple name
        // is a different Class key, listed further down with LaunchpadUpdateEvent.
        putIndex(new b(LaunchPadBaseView.class, true, new e[] {
            new e("onLaunchpadUpdateEvent", StandardLaunchpadUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(AddAddressByTypeActivity.class, true, new e[] {
            new e("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
            new e("onAddAddressSucEvent", AddAddressSucEvent.class, ThreadMode.MAIN),
        }));

        // DataInitialFragment's handler for AuthChangedEvent is named onLogonByTokenSuccess, not
        // after the event. BaseFragmentActivity lists the same event type under a different method
        // name, so each class keeps its own name here.
        putIndex(new b(DataInitialFragment.class, true, new e[] {
            new e("onLogonByTokenSuccess", AuthChangedEvent.class, ThreadMode.MAIN),
        }));

        // The method name starts with a capital O. The string has to match the declared method
        // exactly, case included.
        putIndex(new b(LaunchPadLayoutController.class, true, new e[] {
            new e("OnStatisticsEvent", StatisticsEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(FireButtonActivity.class, true, new e[] {
            new e("onEvent", EventSelectionData.class),
        }));

        putIndex(new b(VankeSmartCardView.class, true, new e[] {
            new e("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
            new e("onUpdateSmartCardFuncEvent", UpdateSmartCardFuncEvent.class, ThreadMode.MAIN),
            new e("onUpdateUserConfigEvent", UpdateUserConfigEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(SubCategoryFragment.class, true, new e[] {
            new e("onSelectCategoryEvent", SelectCategoryEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(WorkReportWriteReportFragment.class, true, new e[] {
            new e("onAttachmentUploadSuccess", AttachmentUploadSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(CardRenewalActivity.class, true, new e[] {
            new e("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(ConversationActivity.class, true, new e[] {
            new e("onUpdateConversationTitleEvent", UpdateConversationTitleEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(AllAddressActivity.class, true, new e[] {
            new e("onSyncAddressCallbackEvent", SyncAddressCallbackEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(AllClubFragment.class, true, new e[] {
            new e("onEvent", RefreshClubEvent.class),
            new e("onEvent", UpdateClubParamsEvent.class),
        }));

        putIndex(new b(SignUpSuccessFragment.class, true, new e[] {
            new e("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(OAMyMeetingFragment.class, true, new e[] {
            new e("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
            new e("strEvent", String.class),
            new e("getMeetingStatusEvent", MeetingStatusEvent.class),
        }));

        // The event type is a nested class of the subscriber itself, referenced as
        // TaskTodoContentView.UpdateEvent. Renaming or moving either class changes this reference.
        putIndex(new b(TaskTodoContentView.class, true, new e[] {
            new e("onUpdate", TaskTodoContentView.UpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(FeedbackActivity.class, true, new e[] {
            new e("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(BulletinFragment.class, true, new e[] {
            new e("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(PunchOutDetailActivity.class, true, new e[] {
            new e("getGoOutPunchLogDTO", GoOutPunchLogDTO.class, ThreadMode.MAIN),
        }));

        putIndex(new b(PostShotsInCategoryFragment.class, true, new e[] {
            new e("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(AccountBlockListItemView.class, true, new e[] {
            new e("onGetUserTreasureEvent", GetUserTreasureEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(PcDownloadStepActivity.class, true, new e[] {
            new e("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
            new e("onScanUploadIdSucEvent", ScanUploadIdSucEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(EnterpriseAuthByEmailActivity.class, true, new e[] {
            new e("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(FileUploadActivity.class, true, new e[] {
            new e("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(OfficialActivitesFragment.class, true, new e[] {
            new e("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // The string "onCardCollectiontEvent" must match the method exactly as it is declared in
        // SmartCardActivity. Correcting the spelling on one side only would leave the other side
        // without a match.
        putIndex(new b(SmartCardActivity.class, true, new e[] {
            new e("onUpdateUserConfigEvent", UpdateUserConfigEvent.class, ThreadMode.MAIN),
            new e("onCardCollectiontEvent", CardCollectionEvent.class, ThreadMode.MAIN),
        }));

        // Fully qualified so that it does not clash with the imported standardlaunchpad
        // LaunchPadBaseView. The two are separate keys, and each keeps its own entry.
        putIndex(new b(com.taltevo.android.modual.launchpad.view.LaunchPadBaseView.class, true, new e[] {
            new e("onLaunchpadUpdateEvent", LaunchpadUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(PunchStatusMemberActivity.class, true, new e[] {
            new e("getListPunchStatusMembersResponse", ListPunchStatusMembersResponse.class),
        }));

        putIndex(new b(ShowingsRecordActivity.class, true, new e[] {
            new e("onRefreshRecordsEvent", RefreshRecordsEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(FlowCaseDetailActivity.class, true, new e[] {
            new e("onWorkflowEvent", WorkflowEvent.class, ThreadMode.MAIN),
            new e("getRefreshFlowCaseEvent", RefreshFlowCaseEvent.class),
        }));

        putIndex(new b(PcLogonStepActivity.class, true, new e[] {
            new e("onScanLogonIdSucEvent", ScanLogonIdSucEvent.class, ThreadMode.MAIN),
            new e("onLogonSucByScanEvent", LogonSucByScanEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(AccountNickInfoView.class, true, new e[] {
            new e("onGetUserTreasureEvent", GetUserTreasureEvent.class, ThreadMode.MAIN),
            new e("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(PostShotsFragment.class, true, new e[] {
            new e("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(EvaluateFragment.class, true, new e[] {
            new e("onActivityDetailInputEvent", ActivityDetailInputEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(LogonActivity.class, true, new e[] {
            new e("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(PostWebDetailActivity.class, true, new e[] {
            new e("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(SearchCategoryListActivity.class, true, new e[] {
            new e("onEvent", DeleteForumTopicEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(BroadcastActivity.class, true, new e[] {
            new e("onNewBroadcastEvent", NewBroadcastEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(EnterpriseChooserFragment.class, true, new e[] {
            new e("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(ApprovalMainActivity.class, true, new e[] {
            new e("onApprovalUnReadCountChangedEvent", ApprovalUnReadCountChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(VIPReserveFragment.class, true, new e[] {
            new e("onRefreshVIPOrderEvent", RefreshVIPOrderEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(ScanApi.class, true, new e[] {
            new e("onPermissionGrantedEvent", PermissionGrantedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(MemberActivity.class, true, new e[] {
            new e("onEvent", RefreshClubMemberEvent.class),
            new e("onEvent", FinishMemberEvent.class),
        }));

        // Only BaseFragmentActivity itself is listed here. getSubscriberInfo matches the exact
        // Class it is given. A subclass that is not listed by name gets null from that method,
        // even though it inherits onAuthStatusChangedEvent.
        putIndex(new b(BaseFragmentActivity.class, true, new e[] {
            new e("onAuthStatusChangedEvent", AuthChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(ActivityConfirmSignUpActivity.class, true, new e[] {
            new e("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(OAMeetingRoomActivity.class, true, new e[] {
            new e("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
            new e("getMeetingRoomStatusEvent", MeetingRoomStatusEvent.class),
        }));

        // Fully qualified: this is resourcereservation.activity.OrderDetailActivity, separate from
        // the imported vipparking OrderDetailActivity listed above.
        putIndex(new b(com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity.class, true, new e[] {
            new e("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(EnterpriseSettledBaseActivity.class, true, new e[] {
            new e("onProgressCallBackEvent", ProgressCallBackEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(ImageChooserGridActivity.class, true, new e[] {
            new e("onCheckImageEvent", CheckImageEvent.class, ThreadMode.MAIN),
        }));

        // Fully qualified: this is resourcereservation.vipparking.OrderConfirmActivity, separate
        // from the imported resourcereservation.activity OrderConfirmActivity listed above.
        putIndex(new b(com.taltevo.android.vendor.modual.resourcereservation.vipparking.OrderConfirmActivity.class, true, new e[] {
            new e("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(OAMeetingDetailActivity.class, true, new e[] {
            new e("getMeetingReservationDetailDTO", MeetingReservationDetailDTO.class),
            new e("getMeetingRecordDetailInfoDTO", MeetingRecordDetailInfoDTO.class),
            new e("getMinutesDeleteEvent", MinutesDeleteEvent.class),
            new e("getMeetingStatusEvent", MeetingStatusEvent.class),
        }));

        putIndex(new b(TempCardRechargeActivity.class, true, new e[] {
            new e("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(ClubFragment.class, true, new e[] {
            new e("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
            new e("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(WebViewActivity.class, true, new e[] {
            new e("onPermissionEvent", PermissionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(BluetoothApi.class, true, new e[] {
            new e("onPermissionCallbackEvent", PermissionCallbackEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(SettingsAccountFragment.class, true, new e[] {
            new e("onUserPhoneChangedEvent", UserPhoneChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(ApplyCardActivity.class, true, new e[] {
            new e("onGetBrandEvent", GetBrandEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(EnterpriseAuthAccFragment.class, true, new e[] {
            new e("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // LogonEvent is also listed for LogonActivity, BindPhoneActivity and AppGuidanceActivity.
        // Each of those classes keeps its own entry, so removing one leaves the others untouched.
        putIndex(new b(ClubTabFragment.class, true, new e[] {
            new e("onEvent", ClubLaunchpadShowEvent.class, ThreadMode.MAIN),
            new e("onEvent", UpdateLoadingStateEvent.class, ThreadMode.MAIN),
            new e("onEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(MainActivity.class, true, new e[] {
            new e("onAdsCompletedEvent", AdsCompletedEvent.class, ThreadMode.MAIN),
            new e("onLogoffEvent", LogoffEvent.class, ThreadMode.MAIN),
            new e("onAppVersionCheckerEvent", AppVersionCheckerEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(StandardMainFragment.class, true, new e[] {
            new e("onRefreshMainCombo", RefreshMainComboEvent.class, ThreadMode.MAIN),
            new e("onShowWorkBenchOpenAlert", ShowWorkBenchOpenAlertEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(WorkReportMainActivity.class, true, new e[] {
            new e("onWorkReportUnReadCountChangedEvent", WorkReportUnReadCountChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(PaymentConfirmActivity.class, true, new e[] {
            new e("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // No ThreadMode is passed here, while the other launchpad card view, TaskTodoContentView,
        // uses ThreadMode.MAIN.
        putIndex(new b(OAMeetingContentView.class, true, new e[] {
            new e("updateEvent", OAMeetingCardEvent.class),
        }));

        putIndex(new b(OrderRecordFragment.class, true, new e[] {
            new e("onRecordUpdateEvent", RecordUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(OARemindMainActivity.class, true, new e[] {
            new e("onOARemindSortEvent", OARemindSortEvent.class, ThreadMode.MAIN),
            new e("onOARemindCategoryChangedEvent", OARemindCategoryChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(PcUploadStepActivity.class, true, new e[] {
            new e("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
            new e("onScanUploadIdSucEvent", ScanUploadIdSucEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(LaunchPadForWanZhiHuiFragment.class, true, new e[] {
            new e("onDrawLayoutChildViewClick", DrawerLayoutChildViewClickEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(EditAttachments.class, true, new e[] {
            new e("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(FlowCaseSimpleDetailActivity.class, true, new e[] {
            new e("onFinishFlowCaseEvent", FinishFlowCaseEvent.class, ThreadMode.MAIN),
            new e("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
            new e("getRefreshFlowCaseEvent", RefreshFlowCaseEvent.class),
        }));

        putIndex(new b(Console.class, true, new e[] {
            new e("onRevokedByGroupManagerEvent", RevokedByGroupManagerEvent.class, ThreadMode.MAIN),
            new e("onGroupChatDissolvedEvent", GroupChatDissolvedEvent.class, ThreadMode.MAIN),
            new e("onAddByGroupManagerEvent", AddByGroupManagerEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(BindPhoneActivity.class, true, new e[] {
            new e("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(MyProfileEditorActivity.class, true, new e[] {
            new e("onUserPhoneChangedEvent", UserPhoneChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(BulletinHistoryFragment.class, true, new e[] {
            new e("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(MyApprovalTaskFragment.class, true, new e[] {
            new e("onApprovalUnReadCountChangedEvent", ApprovalUnReadCountChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(AppGuidanceActivity.class, true, new e[] {
            new e("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        // WebViewFragment has the largest handler list, and every line uses ThreadMode.MAIN. A new
        // WebView event handler in this class needs its own line here, with the exact method name
        // and event class.
        putIndex(new b(WebViewFragment.class, true, new e[] {
            new e("onPageStarted", PageStartedEvent.class, ThreadMode.MAIN),
            new e("onPageFinished", PageFinishedEvent.class, ThreadMode.MAIN),
            new e("onReceivedError", ReceivedErrorEvent.class, ThreadMode.MAIN),
            new e("onJsCallbackEvent", JsCallbackEvent.class, ThreadMode.MAIN),
            new e("onChooseFileResultEvent", WebViewChooseFileResultEvent.class, ThreadMode.MAIN),
            new e("onVisitedHistoryUpdate", VisitedHistoryUpdateEvent.class, ThreadMode.MAIN),
            new e("onProgressChanged", ProgressChangedEvent.class, ThreadMode.MAIN),
            new e("onNetworkBlocked", NetworkBlockedEvent.class, ThreadMode.MAIN),
            new e("onReceivedTitle", ReceivedTitleEvent.class, ThreadMode.MAIN),
            new e("onOauthRedirectCancelEvent", OauthRedirectCancelEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(WorkReportReciverListFragment.class, true, new e[] {
            new e("onWorkReportUpdateUnReadCountEvent", WorkReportUpdateUnReadCountEvent.class, ThreadMode.MAIN),
            new e("getWorkReportListDataEvent", WorkReportListDataEvent.class),
        }));

        putIndex(new b(MoreFragment.class, true, new e[] {
            new e("onRefreshVehicleEvent", RefreshVehicleEvent.class, ThreadMode.MAIN),
            new e("onChangeParkingLotEvent", ChangeParkingLotEvent.class, ThreadMode.MAIN),
            new e("onCarVerificationEvent", CarVerificationEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b(OAMinutesDetailActivity.class, true, new e[] {
            new e("getMeetingRecordDetailInfoDTO", MeetingRecordDetailInfoDTO.class),
            new e("getMinutesDeleteEvent", MinutesDeleteEvent.class),
        }));

    }

    /**
     * The key comes from info.a(), while getSubscriberInfo looks entries up by a Class. An entry
     * can only be found if info.a() yields the same Class object as the one queried. A repeated
     * key silently replaces the previous entry.
     */
    private static void putIndex(c info) {
        SUBSCRIBER_INDEX.put(info.a(), info);
    }

    /**
     * Exact-class lookup with no fallback. It returns the entry stored for subscriberClass, or
     * null for a class never passed to putIndex, superclasses included.
     */
    @Override
    public c getSubscriberInfo(Class<?> subscriberClass) {
        // HashMap.get returns null for a missing key, so both branches below hand the caller null
        // in that case. It also returns null for a null subscriberClass, because HashMap accepts
        // null keys and none was stored.
        c info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
