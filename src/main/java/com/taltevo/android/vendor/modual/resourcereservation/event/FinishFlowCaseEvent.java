/*
 * Carries no data; FlowCaseSimpleDetailActivity finishes when it receives one.
 */
package com.taltevo.android.vendor.modual.resourcereservation.event;

public class FinishFlowCaseEvent {
}
