/*
 * Copies a server reminder field by field into a new OARemindBean: the plan description becomes
 * the title, and the category name becomes the category.
 */
package com.taltevo.android.oa.remind.helper;

import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.rest.remind.RemindDTO;

/** Makes list beans of the server's reminders. */
public class OARemindBeanConvertHelper {

    /**
     * dto must not be null; its id is what OARemindBean equality compares.
     */
    public static OARemindBean transRemindDTO2Bean(RemindDTO dto) {
        OARemindBean bean = new OARemindBean();
        bean.setId(dto.getId());
        bean.setStatus(dto.getStatus());
        bean.setTitle(dto.getPlanDescription());
        bean.setPlanDate(dto.getPlanDate());
        bean.setCategory(dto.getRemindCategoryName());
        bean.setCreatorName(dto.getCreatorName());
        return bean;
    }
}
