/*
 * Wraps the EventBus default instance and hands out one shared wrapper. Companion.getInstance
 * forwards to Holder.Companion.getInstance, which returns Holder.instance. That field is created
 * when the JVM first initializes the Holder class, so the wrapper is built on the first request,
 * and JVM class initialization makes that creation thread-safe.
 */
package app.eventbus;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class EventBusHolderImpl implements EventBusHolder {
   public final EventBus eventBus;
   /**
    * Passing null is enough, because the constructor body ignores its marker.
    */
   public static final EventBusHolderImpl.Companion Companion = new EventBusHolderImpl.Companion(null);
	
   public EventBusHolderImpl() {
      EventBus defaultBus = EventBus.getDefault();
      // Throws if getDefault returned null, so eventBus is never null after construction.
      Intrinsics.checkNotNullExpressionValue(defaultBus, "org.greenrobot.eventbus.EventBus.getDefault()");
      this.eventBus = defaultBus;
   }
	
   
   public static final class Companion {
	
	   /**
	    * Touching Holder here is what triggers its initialization; loading EventBusHolderImpl and
	    * its Companion field does not.
	    */
	   public final EventBusHolderImpl getInstance() {
		   return Holder.Companion.getInstance();
	   }
   
	   public Companion(DefaultConstructorMarker marker) {
	   }
	
	   
	   // Lazily creates the single instance on first access
	   public static final class Holder {
		   public static final EventBusHolderImpl instance = new EventBusHolderImpl();
		   public static final EventBusHolderImpl.Companion.Holder.HolderCompanion Companion = new EventBusHolderImpl.Companion.Holder.HolderCompanion(null);
		
		   public static final class HolderCompanion {
			
			   public final EventBusHolderImpl getInstance() {
				   return Holder.instance;
			   }
			
			   public HolderCompanion(DefaultConstructorMarker marker) {
			   }
		   }
	   }
   }
}
