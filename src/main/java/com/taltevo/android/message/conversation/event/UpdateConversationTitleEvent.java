/*
 * An empty class: it declares no fields or methods of its own.
 */
package com.taltevo.android.message.conversation.event;

public class UpdateConversationTitleEvent {
}
