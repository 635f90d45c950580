package com.taltevo.android.chat.repository.chat;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.text.TextUtils;

/**
 * One message of the conversation as the table RawMessage keeps it (see chat.db.MessageDB_Impl):
 * who sent it, text or voice, the raw data (the text's bytes, or the recording for a voice message)
 * and the text shown for it. The timestamp is its key. The enums are stored by ordinal, so their
 * constants keep their order.
 */
@Entity
public class RawMessage {
    /** A voice message's recording: 16 kHz, 16-bit mono PCM, that is 32000 bytes a second. */
    private static final int VOICE_BYTES_PER_SECOND = 16000 * 2;

    public enum MsgType {
        TEXT, VOICE
    }

    public enum FromType {
        USER, AIUI
    }

    @PrimaryKey
    public long timestamp;
    public long responseTime;
    public FromType fromType;
    public MsgType msgType;
    public String cacheContent;
    public byte[] msgData;

    public RawMessage(FromType fromType, MsgType msgType, byte[] msgData, String cacheContent, long timestamp,
                      long responseTime) {
        this.fromType = fromType;
        this.msgType = msgType;
        this.msgData = msgData;
        this.cacheContent = cacheContent;
        this.timestamp = timestamp;
        this.responseTime = responseTime;
    }

    /** The length of a voice message's recording in whole seconds, rounded up; 0 for text. */
    public int getAudioLen() {
        if (isText() || msgData == null) {
            return 0;
        }
        return (msgData.length + VOICE_BYTES_PER_SECOND - 1) / VOICE_BYTES_PER_SECOND;
    }

    public boolean isFromUser() {
        return fromType == FromType.USER;
    }

    public boolean isText() {
        return msgType == MsgType.TEXT;
    }

    public boolean isEmptyContent() {
        return TextUtils.isEmpty(cacheContent);
    }
}
