package com.taltevo.rest.remind;

/** The changed reminder and, when it repeats and was done, the next one. */
public class UpdateRemindStatusResponse {

    private RemindDTO originRemindDTO;
    private RemindDTO repeatRemindDTO;

    public RemindDTO getOriginRemindDTO() {
        return originRemindDTO;
    }

    public void setOriginRemindDTO(RemindDTO originRemindDTO) {
        this.originRemindDTO = originRemindDTO;
    }

    public RemindDTO getRepeatRemindDTO() {
        return repeatRemindDTO;
    }

    public void setRepeatRemindDTO(RemindDTO repeatRemindDTO) {
        this.repeatRemindDTO = repeatRemindDTO;
    }
}
