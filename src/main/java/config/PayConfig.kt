package config

/**
 * Optional settings the host app hands to PayManager.init; PayManager keeps it as config.
 */
class PayConfig
