package support

/**
 * The SupportService backed by Zendesk, which CoreModule provides.
 */
class ZendeskSupportService : SupportService
