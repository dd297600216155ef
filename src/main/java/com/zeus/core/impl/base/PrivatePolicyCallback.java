package com.zeus.core.impl.base;

/**
 * Told once the user agrees to the privacy policy.
 */
public interface PrivatePolicyCallback {

    void onPrivacyPolicyAgree();

}
