#!/bin/bash
# Turns the AARs Maven resolved into something javac/Robolectric can use, then runs aapt.
# Called by maven-antrun-plugin in generate-sources:
#   prepare-android.sh <basedir> <build-dir> <app-package>
# Inputs (written by maven-dependency-plugin:build-classpath in initialize):
#   <build-dir>/aar/main.list  ':'-separated .aar paths, compile/runtime scope, Maven order
#   <build-dir>/aar/test.list  same for test scope (androidx.test:monitor etc.)
# Outputs:
#   <build-dir>/classes/            classes.jar + libs/*.jar of every main AAR
#   <build-dir>/test-classes/       classes.jar + libs/*.jar of every test AAR
#   <build-dir>/generated-sources/r R.java for the app package and every AAR package
#   <build-dir>/android/resources.ap_  binary resources + assets + manifest (android_resource_apk)
set -euo pipefail
BASE=$1
T=$2
APP_PKG=$3
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

OUT=$T/android
rm -rf "$T/aar/main" "$T/aar/test" "$OUT" "$T/generated-sources/r"
mkdir -p "$T/aar/main" "$T/aar/test" "$OUT/assets" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

# extract <list> <kind> <classes-dir>; prints one unpacked dir per line, in Maven order
extract() {
  local list=$1 kind=$2 classes=$3 i=0 f d j
  [ -s "$list" ] || return 0
  for f in $(tr ':' ' ' < "$list"); do
    i=$((i + 1))
    # index prefix: android.arch.core:runtime and android.arch.lifecycle:runtime share a file name
    d=$T/aar/$kind/$(printf '%03d' $i)-$(basename "$f" .aar)
    mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
    done
    echo "$d"
  done
}

# (not via <(...): a failing unzip inside a process substitution would not stop the script)
extract "$T/aar/main.list" main "$T/classes" > "$T/aar/main.dirs"
extract "$T/aar/test.list" test "$T/test-classes" > "$T/aar/test.dirs"
mapfile -t MAIN < "$T/aar/main.dirs"

RES_ARGS=()
[ -d "$BASE/src/main/res" ] && RES_ARGS+=(-S "$BASE/src/main/res")   # app first = highest priority
PKGS=()
for d in "${MAIN[@]}"; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1 || true)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done
# assets: libraries first, app last so the app wins on name clashes
for d in "${MAIN[@]}"; do [ -d "$d/assets" ] && cp -r "$d/assets/." "$OUT/assets/"; done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"

# the app's own modules get an R each, with the same ids
PKGS+=(com.altevia.lib_common com.altevia.hbcollection com.zhx.lib_http)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

set -x
"$AAPT" package -f --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" \
  -A "$OUT/assets" \
  --extra-packages "$EXTRA" \
  --output-text-symbols "$OUT" \
  -m -J "$T/generated-sources/r" \
  -F "$OUT/resources.ap_"
