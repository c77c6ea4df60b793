package liveliness.view

import app.mvp.base.MvpPresenter
import talnelio.InstructionCallback

interface LivelinessPresenter : MvpPresenter<LivelinessView> {
   /**
    * Takes the instruction text plus a callback for reporting back to the caller.
    */
   fun showInstruction(
      instruction: String,
      iCallback: InstructionCallback
   )

}
