package rewards

/**
 * Contract of the rewards store that ServiceModule builds for the application component.
 */
interface RewardsStore
