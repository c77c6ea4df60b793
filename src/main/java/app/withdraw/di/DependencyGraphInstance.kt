package app.withdraw.di

/** The withdraw screens' component, built over the wallet's current ApiComponent on each read. */
object DependencyGraphInstance {
    val component: WithdrawComponent get() = WithdrawComponent.create()
}
