/*
 * Carries no data; FlowCaseDetailActivity reloads its case on receiving one.
 */
package com.taltevo.android.vendor.modual.workflow.event;

public class WorkflowEvent {
}
