package com.jalvivia.gameshowapp.sidemenu_fragments.models.faq;

/**
 * Handed to the FAQ GET call; it has no fields and is never sent.
 */
public class FAQRequest {
}
