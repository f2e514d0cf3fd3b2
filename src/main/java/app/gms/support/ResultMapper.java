/*
 * Stores each incoming value in the shared ResultHolder and returns that same holder, so every
 * call overwrites the previous value.
 */
package app.gms.support;

import responses.ResultHolder;
import results.FitResultWrapper;

public final class ResultMapper implements IncrementTimeListener {
   public final ResultHolder result;

   public ResultMapper(ResultHolder result) {
      this.result = result;
   }

   @Override
   public final Object map(FitResultWrapper value) {
      ResultHolder result = this.result;
      result.value = value;
      return result;
   }
}
