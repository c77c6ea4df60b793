package theme

/**
 * Theme contract the settings component hands out through its theme accessor.
 */
interface ThemeHandle
