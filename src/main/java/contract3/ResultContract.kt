package contract3

import android.content.Context
import android.content.Intent

/**
 * Contract describing how an input of type [I] is turned into an [Intent] and how the
 * result of that intent is parsed into an output of type [O].
 */
public abstract class ResultContract<I, O> {
  /**
   * Wraps a result that is already available without launching the intent.
   */
  public class SynchronousResult<T>(public val value: T)

  public abstract fun createIntent(context: Context, input: I): Intent

  /**
   * Returning null means the result is not yet known and the intent must be launched; a non-null
   * value is delivered without launching.
   */
  public open fun getSynchronousResult(
    context: Context,
    input: I
  ): SynchronousResult<O>? = null

  /**
   * The intent may be null, so implementations must handle a missing result payload.
   */
  public abstract fun parseResult(resultCode: Int, intent: Intent?): O
}
