package support

/**
 * The customer-support ticket service that the Application hands out (getSessionCache) to the
 * support screens. The ticket operations those screens call join it with the support screens.
 */
interface SupportService
