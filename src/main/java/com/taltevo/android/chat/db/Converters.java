/*
 * Stores each RawMessage enum as its ordinal and decodes by indexing values(), so the first
 * declared constant is saved as 0; an int outside the enum's range throws
 * ArrayIndexOutOfBoundsException.
 */
package com.taltevo.android.chat.db;

import com.taltevo.android.chat.repository.chat.RawMessage;

public class Converters {

    public int msgTypeConvert(RawMessage.MsgType msgType) {
        return msgType.ordinal();
    }

    public RawMessage.MsgType msgTypeConvert(int value) {
        return RawMessage.MsgType.values()[value];
    }

    public int fromTypeConvert(RawMessage.FromType fromType) {
        return fromType.ordinal();
    }

    public RawMessage.FromType fromTypeConvert(int value) {
        return RawMessage.FromType.values()[value];
    }
}
