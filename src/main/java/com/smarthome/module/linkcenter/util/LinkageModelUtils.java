package com.smarthome.module.linkcenter.util;

/**
 * Sub-device models (Model >> 16) by the part they can play in a linkage: the sensors (110 door,
 * 111 body, 112, 113 environment, 114 gas, 115 smoke) trigger, and the environment sensor only
 * reports readings, so it can be no action.
 */
public class LinkageModelUtils {

    /** The models a defence zone lists: the sensors. */
    public static boolean isAllowedModel(int model) {
        return model >= 110 && model <= 115;
    }

    /** The models that cannot be a linkage action. */
    public static boolean isExcludedModel(int model) {
        return model == 113;
    }

    /**
     * The battery sensors sleep between reports, so a firmware upgrade waits for a press of their
     * button (as the smart button's, model 105, does).
     */
    public static boolean needsButtonPress(int model) {
        return isAllowedModel(model);
    }
}
