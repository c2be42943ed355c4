/*
 * Reuses Account_validator's account form and changes only two things: the endpoint it posts to
 * and the role name it uses.
 */
package com.ai.ai_disc;

/**
 * Admin's form for a data-entry operator account: Account_validator's form, posted to
 * Add_data_entry (the endpoint says the role). Account_expert is the same form with its own
 * endpoint and words.
 */
public class Account_data_entry extends Account_validator {

    @Override
    String endpoint() {
        return "https://api.example/API/Api/portal/Add_data_entry";
    }

    @Override
    String accountName() {
        return "data-entry operator";
    }
}
