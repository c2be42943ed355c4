package com.ai.ai_disc;

/**
 * The annotations stored for one image, opened from ImageAdapter3 (the admin's image list): the
 * same screen as the validator's; ButterKnife binds it through See_annotation_admin_ViewBinding.
 */
public class See_annotation_admin extends See_annotation_validator {
}
