package com.minozo.sgkoreasdk.agreement;

/**
 * The user's answer in the AgreementDialog.
 */
public interface AgreementListener {
    void agree();

    void disagree();
}
