/*
 * Two-argument suspend lambda whose caseIndex selects a native counter operation on the
 * repository's CounterHandle. Case 0 reads the counter, and any other index increments it and
 * returns the new value. invoke first builds a fresh instance through create, which carries over
 * the repository and case. It then runs invokeSuspend on that instance with Unit, and the count
 * comes back boxed as an Integer. Neither branch returns the suspension marker.
 */
package unnamed;

public final class CounterCoroutine extends SuspendLambda implements SuspendFunction2 {
   public final int caseIndex;
   public final CounterCoordinator repository;

   public CounterCoroutine(CounterCoordinator repository, Continuation completion, int caseIndex) {
      super(2, completion);
      this.caseIndex = caseIndex;
      this.repository = repository;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // create ignores value and maps every index other than 0 to 1, so the copy keeps the same
      // operation.
      switch(this.caseIndex) {
      case 0:
         return new CounterCoroutine(this.repository, completion, 0);
      default:
         return new CounterCoroutine(this.repository, completion, 1);
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      Object coroutine;
      switch(this.caseIndex) {
      case 0:
         coroutine = (CounterCoroutine)this.create(scope, (Continuation)completion);
         return ((CounterCoroutine)coroutine).invokeSuspend(Unit.INSTANCE);
      default:
         coroutine = (CounterCoroutine)this.create(scope, (Continuation)completion);
         return ((CounterCoroutine)coroutine).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int counterValue;
      switch(this.caseIndex) {
      case 0:
         // Rethrows if the lambda was resumed with a failure, before any native state is touched.
         ResultKt.throwOnFailure(result);
         // The native call identifies the counter by the handle's address.
         counterValue = CounterHandle.nativeCounter.nativeGetCounterValue(((CounterHandle)this.repository.counter.getValue()).address);
         return new Integer(counterValue);
      default:
         ResultKt.throwOnFailure(result);
         // The increment and the read happen in one native call, so the value returned is the one
         // this call produced.
         counterValue = CounterHandle.nativeCounter.nativeIncrementAndGetCounterValue(((CounterHandle)this.repository.counter.getValue()).address);
         return new Integer(counterValue);
      }
   }
}
