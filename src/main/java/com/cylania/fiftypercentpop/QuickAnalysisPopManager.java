/*
 * Mirrors the shared fifty-percent POP result into a property of its own for quick-analysis views.
 * A run-loop updater, throttled to two seconds, calls update when the source manager's POP
 * property changes. update then copies the manager's current result into the read-only wrapper
 * that JavaScript callers observe through the JsMethod accessor.
 */
package com.cylania.fiftypercentpop;

import com.cylania.boule.BouleObject;
import com.cylania.boule.BouleReadOnlyWrapperProperty;
import com.cylania.boule.Key;
import com.cylania.boule.ReadOnlyProperty;
import com.cylania.runloop.RunLoopUpdater;

import dagger.Reusable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import jsinterop.annotations.JsMethod;

import tasty.runloop.RunLoop;

@Reusable
public class QuickAnalysisPopManager extends BouleObject {
	public enum Property implements Key {
		fiftyPercentPopResult
	}

	private final BouleReadOnlyWrapperProperty<FiftyPercentPopResult> fiftyPercentPopResult = new BouleReadOnlyWrapperProperty<>(this, Property.fiftyPercentPopResult);

	private final RunLoopUpdater updater;
	private final FiftyPercentPopManager fiftyPercentPopManager;

	@Inject
	public QuickAnalysisPopManager(RunLoop runLoop, FiftyPercentPopManager fiftyPercentPopManager) {
		this.fiftyPercentPopManager = fiftyPercentPopManager;

		this.updater = RunLoopUpdater.wrap(runLoop.throttle(TimeUnit.SECONDS.toMillis(2), this::update))
			.on(fiftyPercentPopManager.fiftyPercentPopProperty());

		// Queues one update at construction so the value is copied without waiting for a change in
		// the source. The teardown registration ends the updater together with this object.
		this.updater.schedule();
		registerForTearDown(updater);
	}

	public void update() {
		setFiftyPercentPopResult(fiftyPercentPopManager.fiftyPercentPopResultProperty().get());
	}

	private void setFiftyPercentPopResult(FiftyPercentPopResult fiftyPercentPopResult) {
		this.fiftyPercentPopResult.set(fiftyPercentPopResult);
	}

	@JsMethod
	public ReadOnlyProperty<FiftyPercentPopResult> fiftyPercentPopResultProperty() {
		return fiftyPercentPopResult.getReadOnlyProperty();
	}

}
