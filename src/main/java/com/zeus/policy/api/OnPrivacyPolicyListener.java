/*
 * Receives the user's choice; ZeusSDK calls exactly one method per prompt.
 */
package com.zeus.policy.api;

public interface OnPrivacyPolicyListener {

    void onAccept();

    void onRefuse();

}
