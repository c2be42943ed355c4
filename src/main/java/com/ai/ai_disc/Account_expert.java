/*
 * Overrides both hooks again, so only Account_validator's form carries over through
 * Account_data_entry. Requests go to Add_expert and the role name is expert.
 */
package com.ai.ai_disc;

/**
 * Admin's form for an expert account: Account_validator's form (through Account_data_entry),
 * posted to Add_expert (the endpoint says the role).
 */
public class Account_expert extends Account_data_entry {

    @Override
    String endpoint() {
        return "https://api.example/API/Api/portal/Add_expert";
    }

    @Override
    String accountName() {
        return "expert";
    }
}
