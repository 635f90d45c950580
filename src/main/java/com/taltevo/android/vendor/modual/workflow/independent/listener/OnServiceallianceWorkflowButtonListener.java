/*
 * Handles the service alliance NEW_EVENT button. For a NO_STEP button whose JSON param names that
 * nodeType, it reads the enableProvider flag from the case's customObject. If the flag is TRUE it
 * opens the new-event screen for the case id; otherwise it shows a toast.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceNewEventFragment;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowStepType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现独立业务按钮点击（服务联盟）
 */
public class OnServiceallianceWorkflowButtonListener implements BaseOnWorkflowButtonListener {
    private final static String NODE_TYPE_NEW_EVENT = "NEW_EVENT";

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO button, Object object) {
        if(button == null)
            return 0;

        if(object == null) {
            return 0;
        }

        //只处理 NO_STEP 类型的按钮
        if(FlowStepType.fromCode(button.getFlowStepType())!= FlowStepType.NO_STEP) {
            return 0;
        }

        String nodeType = null;
        String param = button.getParam();
        if(!Utils.isNullString(param)) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                nodeType = jsonObject.optString("nodeType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(Utils.isNullString(nodeType)) {
            return 0;
        }
        if (NODE_TYPE_NEW_EVENT.equalsIgnoreCase(nodeType)) {
            Long serviceAllianceId = null;
            String customObject = null;
            if (object instanceof FlowCaseBriefDTO) {
                FlowCaseBriefDTO briefDTO = (FlowCaseBriefDTO) object;
                // The case's own id, not its moduleId, is what gets passed on as
                // serviceAllianceId.
                serviceAllianceId = briefDTO.getId();
                customObject = briefDTO.getCustomObject();
            } else {
                FlowCaseDetailDTOV2 detailDTO = (FlowCaseDetailDTOV2) object;
                serviceAllianceId = detailDTO.getId();
                customObject = detailDTO.getCustomObject();
            }
            if (!Utils.isNullString(customObject)) {
                try {
                    JSONObject jsonObject = new JSONObject(customObject);
                    // getInt throws JSONException when enableProvider is missing or not numeric;
                    // that is caught, and the method returns -1 without a toast. The int is
                    // narrowed to byte for TrueOrFalseFlag.fromCode.
                    byte enableProvider = (byte) jsonObject.getInt("enableProvider");
                    if(TrueOrFalseFlag.fromCode(enableProvider) == TrueOrFalseFlag.TRUE) {
                        ServiceAllianceNewEventFragment.actionActivityForResult(activity, serviceAllianceId);
                        return 1;
                    } else {
                        ToastManager.show(activity, "未配置参数，无法执行此操作");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }
}
