/*
 * Has no fields, so any JSON object bound to it keeps no values.
 */
package com.jalvivia.gameshowapp.general_settings.model.edit_profile;

public class EditProfileDataResponse { }
