package com.welnebex.digitalpublishingguide.model.registration;

/**
 * The API's answer to a customer validation; only its success is used.
 */
public class ExistingUserValidation {
}
