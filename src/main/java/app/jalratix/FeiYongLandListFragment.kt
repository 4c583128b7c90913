package app.jalratix

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.common.ToastHelper
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    /**
     * Returns the same fragment instance on every call, with arity 0 as a plain Function0.
     */
    class FragmentProducer(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }
    /**
     * Wraps an arbitrary zero-argument producer and narrows its result to a ViewModelStoreOwner.
     * The producer runs again on every call; nothing is cached here.
     */
    class OwnerProducer(private val ownerProducer: Function0<*>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            // Unchecked cast. A producer that returns anything other than a ViewModelStoreOwner
            // fails here with a ClassCastException.
            return ownerProducer.invoke() as ViewModelStoreOwner
        }
    }
    /**
     * Supplies the store that holds the ViewModel. The ViewModel therefore lives as long as that
     * owner's store, not necessarily as long as this fragment.
     */
    class StoreProducer(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            // Reading the lazy value resolves the owner at this point, on first use, not when this
            // object is built.
            return ownerLazy.value.viewModelStore
        }
    }
    /**
     * Decides which CreationExtras the ViewModel is created with. Explicit extras win, then the
     * owner's defaults, then an empty set.
     */
    class ExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val extrasProducer = extrasProducer
            // Both a missing producer and a producer that returns null end up at the owner
            // fallback below.
            if (extrasProducer != null) {
                val extras = extrasProducer.invoke()
                if (extras != null) {
                    return extras
                }
            }
            // No extras given: fall back to the owner's defaults
            val owner = ownerLazy.value
            // An owner without default factory support still yields a non-null result, the empty
            // extras.
            return if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
    /**
     * Picks the factory for the ViewModel, preferring the owner's default factory over the
     * fragment's own.
     */
    class FactoryProducer(private val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            // The safe cast gives null for an owner that lacks a default factory, so that case
            // falls through to the fragment instead of throwing.
            var factoryPromise = ownerLazy.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory
            if (factoryPromise == null) {
                // The fragment always has a default factory, so the returned value is never null.
                factoryPromise = fragment.defaultViewModelProviderFactory
            }
            return factoryPromise
        }
    }
    class FragmentProducer2(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }
    /**
     * Same contract as OwnerProducer: the cast fails for a non-owner result.
     */
    class OwnerProducer2(private val ownerProducer: Function0<*>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return ownerProducer.invoke() as ViewModelStoreOwner
        }
    }
    class StoreProducer2(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return ownerLazy.value.viewModelStore
        }
    }
    class ExtrasProducer2(private val extrasProducer: Function0<CreationExtras?>?, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val extrasProducer = extrasProducer
            if (extrasProducer != null) {
                val extras = extrasProducer.invoke()
                if (extras != null) {
                    return extras
                }
            }
            // No extras given: fall back to the owner's defaults
            val owner = ownerLazy.value
            return if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
    class FragmentProducer3(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }
    /**
     * Same lookup order as FactoryProducer: the owner's factory first, the fragment's factory
     * last.
     */
    class FactoryProducer2(private val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            var factoryPromise = ownerLazy.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory
            if (factoryPromise == null) {
                factoryPromise = fragment.defaultViewModelProviderFactory
            }
            return factoryPromise
        }
    }
    class FragmentProducer4(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }
    class OwnerProducer3(private val ownerProducer: Function0<*>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return ownerProducer.invoke() as ViewModelStoreOwner
        }
    }
    class StoreProducer3(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return ownerLazy.value.viewModelStore
        }
    }
    class ExtrasProducer3(private val extrasProducer: Function0<CreationExtras?>?, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val extrasProducer = extrasProducer
            if (extrasProducer != null) {
                val extras = extrasProducer.invoke()
                if (extras != null) {
                    return extras
                }
            }
            // No extras given: fall back to the owner's defaults
            val owner = ownerLazy.value
            return if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
    /**
     * Same lookup order as FactoryProducer: the owner's factory first, the fragment's factory
     * last.
     */
    class FactoryProducer3(private val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            var factoryPromise = ownerLazy.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory
            if (factoryPromise == null) {
                factoryPromise = fragment.defaultViewModelProviderFactory
            }
            return factoryPromise
        }
    }
    class FragmentProducer5(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }
    class OwnerProducer4(private val ownerProducer: Function0<*>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return ownerProducer.invoke() as ViewModelStoreOwner
        }
    }
    class StoreProducer4(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return ownerLazy.value.viewModelStore
        }
    }
    class ExtrasProducer4(private val extrasProducer: Function0<CreationExtras?>?, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val extrasProducer = extrasProducer
            if (extrasProducer != null) {
                val extras = extrasProducer.invoke()
                if (extras != null) {
                    return extras
                }
            }
            // No extras given: fall back to the owner's defaults
            val owner = ownerLazy.value
            return if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
    /**
     * Same lookup order as FactoryProducer: the owner's factory first, the fragment's factory
     * last.
     */
    class FactoryProducer4(private val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            var factoryPromise = ownerLazy.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory
            if (factoryPromise == null) {
                factoryPromise = fragment.defaultViewModelProviderFactory
            }
            return factoryPromise
        }
    }
    /**
     * Shown when a request times out. It reads the fragment's host context when it runs, so the
     * fragment must still be attached then.
     */
    class TimeoutFailureCoroutine(private val fragment: FeiYongLandListFragment) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            withContext(Dispatchers.Main) { // The toast has to be shown on the main thread.
                ToastHelper().postShortToast(fragment.hostContext, "\u8bf7\u6c42\u8d85\u65f6\uff0c\u53ef\u80fd\u7f51\u7edc\u4e0d\u592a\u597d...")
            }
        }
    }
    /**
     * Unlike the timeout handler, this does not switch dispatchers. The toast is posted on
     * whatever dispatcher the calling scope uses.
     */
    class NetworkErrorToast(private val fragment: FeiYongLandListFragment) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // Reads hostContext at call time, so the fragment must still be attached when this
            // runs.
            ToastHelper().postShortToast(fragment.hostContext, "\u7f51\u7edc\u5f02\u5e38...")
        }
    }
