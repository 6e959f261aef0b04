/*
 * Provides the Hilt wiring that PersonalDetailsFragment builds on. On attach, initializeContext
 * wraps and caches the host context. inject then fetches the fragment component through
 * generatedComponent, which componentManager creates lazily, and hands this fragment, cast to its
 * subclass, to PersonalDetailsFragmentInjector. getContext, the layout inflater and the default
 * ViewModel factory all return component-aware objects.
 */
package com.lanbetec.poker.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lanbetec.poker.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PersonalDetailsFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
  /** Context wrapper from super. */
  private ContextWrapper contextWrapper;

  /** Whether the fragment getContext fix is disabled. */
  private boolean contextFixDisabled;

  /** Component provider. */
  private volatile FragmentComponentManager componentManager;

  /** Lock for component initialization / retrieval, */
  private final Object componentManagerLock = new Object();

  /** Whether this fragment has been injected. */
  private boolean injected = false;

  /** Initialize the context. */
  private void initializeContext() {
    // Runs only while no wrapper exists. A re-attach keeps the first wrapper and flag.
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Inject this object. */
  protected void inject() {
    // Setting the flag first means the two onAttach overloads inject once between them, and a
    // failed inject is not attempted again.
    if (!injected) {
      injected = true;
      ((PersonalDetailsFragmentInjector) generatedComponent()).inject(UnsafeCasts.<PersonalDetailsFragment>unsafeCast(this));
    }
  }

  /**
   * Returns the wrapped context, or null when not attached and the context fix is enabled.
   */
  @Override
  public Context getContext() {
    // Until the first attach, contextFixDisabled is false, so an unattached fragment gets null. If
    // the fix is disabled, the cached wrapper is returned even when detached.
    if (super.getContext() == null && !contextFixDisabled){
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  /**
   * Clones the inflater with a component-aware context.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater gives inflated views a context wired to this fragment's component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public FragmentComponentManager componentManager() {
    // The volatile field lets the common path skip the lock. The second null check under the lock
    // stops two threads from creating separate managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    // The fragment must not be re-attached to a different activity.
    final ContextWrapper contextWrapper = this.contextWrapper;
    // Read before initializeContext, so the wrapper is null on a first attach and the check
    // passes. Any later attach must reach the same activity through it, or checkState throws.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  @Override
  public Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Hook that componentManager calls at most once per instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
