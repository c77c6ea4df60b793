package app.ride.service

/**
 * Posted when the footer tile of the service grid (the "more services" cell) is tapped.
 */
class FooterClickEvent
