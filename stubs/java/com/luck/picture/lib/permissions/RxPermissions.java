/*
 * Stand-in for PictureSelector's RxPermissions (not served): runtime permission requests as
 * RxJava Observables over the host activity's own permission state and request.
 */
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Asks for runtime permissions. Those already granted answer at once; the rest are asked through
 * the system (ActivityCompat.requestPermissions from a headless fragment of the activity) and
 * answer when the activity receives the result.
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsFragment";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true once if every permission is granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> list) {
                for (Permission p : list) {
                    if (!p.granted) {
                        return false;
                    }
                }
                return true;
            }
        }).toObservable();
    }

    /**
     * Emits one {@link Permission} for all the requested ones: granted if each is, with a rationale
     * if any denied one has one.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).toList().map(new Function<List<Permission>, Permission>() {
            @Override
            public Permission apply(List<Permission> list) {
                boolean granted = true;
                boolean rationale = false;
                for (Permission p : list) {
                    granted &= p.granted;
                    rationale |= p.shouldShowRequestPermissionRationale;
                }
                return new Permission(TextUtils.join(", ", permissions), granted, rationale);
            }
        }).toObservable();
    }

    /** Emits one {@link Permission} per requested permission, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new java.util.concurrent.Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Permission> known = new ArrayList<>();
                final List<String> ask = new ArrayList<>();
                for (String name : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, name)
                            == PackageManager.PERMISSION_GRANTED) {
                        known.add(new Permission(name, true, false));
                    } else {
                        ask.add(name);
                    }
                }
                if (ask.isEmpty()) {
                    return Observable.fromIterable(known);
                }
                return Observable.concat(Observable.fromIterable(known),
                        Observable.create(new ObservableOnSubscribe<Permission>() {
                            @Override
                            public void subscribe(ObservableEmitter<Permission> emitter) {
                                ask(ask.toArray(new String[0]), emitter);
                            }
                        }));
            }
        });
    }

    private void ask(String[] names, ObservableEmitter<Permission> emitter) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            fragment.ask(names, emitter);
        } else {
            // A plain Activity gives its result to no one but itself: ask, answer the state now.
            ActivityCompat.requestPermissions(activity, names, 1);
            for (String name : names) {
                emitter.onNext(new Permission(name, false,
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
            }
            emitter.onComplete();
        }
    }

    /** Permissions asked in one request and who waits for them. */
    private static final class Request {
        final String[] names;
        final ObservableEmitter<Permission> emitter;

        Request(String[] names, ObservableEmitter<Permission> emitter) {
            this.names = names;
            this.emitter = emitter;
        }
    }

    /** Headless fragment that sends the requests and receives their results. */
    public static class RequestFragment extends Fragment {

        private final SparseArray<Request> pending = new SparseArray<>();
        private int nextCode = 1;

        public RequestFragment() {
            setRetainInstance(true);
        }

        void ask(String[] names, ObservableEmitter<Permission> emitter) {
            int code = nextCode;
            nextCode = nextCode >= 0xff ? 1 : nextCode + 1;
            pending.put(code, new Request(names, emitter));
            requestPermissions(names, code);
        }

        /**
         * Answers the request: each asked permission is granted if the result says so; one the
         * result leaves out (the request was interrupted) is denied.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            Request request = pending.get(requestCode);
            if (request == null) {
                return;
            }
            pending.remove(requestCode);
            for (String name : request.names) {
                boolean granted = false;
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (name.equals(permissions[i])) {
                        granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    }
                }
                boolean rationale = !granted && getActivity() != null
                        && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), name);
                request.emitter.onNext(new Permission(name, granted, rationale));
            }
            request.emitter.onComplete();
        }
    }
}
