/*
 * Declares an empty class whose only member is an empty nested UpdateEvent class.
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

public class TaskTodoContentView {

    public static class UpdateEvent {
    }
}
