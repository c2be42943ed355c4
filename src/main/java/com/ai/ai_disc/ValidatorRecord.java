/*
 * One validator account, every field text: identity, contact, creation time and creator, images
 * uploaded.
 */
package com.ai.ai_disc;

public final class ValidatorRecord {
    public String userId;
    public String userName;
    public String firstName;
    public String contactNumber;
    public String emailId;
    public String timestamp;
    public String createdBy;
    public String createdByName;
    public String imageUploaded;
}
