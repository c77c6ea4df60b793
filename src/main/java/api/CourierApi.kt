package api

/**
 * The courier service. NetworkModule only creates it for CourierRepository; the calls are added
 * as the courier screens come into the build.
 */
interface CourierApi
