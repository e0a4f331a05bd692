#!/usr/bin/env bash
# Run by exec-maven-plugin at generate-sources (see pom.xml). Inputs (env):
#   BASEDIR TARGET APP_PACKAGE APP_EXTRA_PACKAGES AAPT FRAMEWORK_RES JAVA_HOME
# Needs target/aars/{main,test}/*.aar and target/asm/*.jar, copied by maven-dependency-plugin at initialize.
#   1. unpacks every AAR to target/aar-x/<name>/; its classes.jar (+ libs/*.jar) goes to target/aar-classes
#      and target/classes (main AARs) or target/test-classes (test-only AARs); pre-AndroidX jars are remapped
#   2. aapt: R.java for the app package, its extra packages and every AAR package + target/app-res.apk
#   3. target/test-classes/com/android/tools/test_config.properties for Robolectric
# With RES_ONLY=1 and GEN/APK set it only runs step 2 on the AARs already unpacked (tools/check.sh).
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAR="${JAVA_HOME:+$JAVA_HOME/bin/}jar"
JAVA="${JAVA_HOME:+$JAVA_HOME/bin/}java"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

MANIFEST=${MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}
X="$TARGET/aar-x"; GEN=${GEN:-$TARGET/generated-sources/r}; APK=${APK:-$TARGET/app-res.apk}
res_args=(); packages=()
if [ "${RES_ONLY:-0}" != 1 ]; then
  rm -rf "$X" "$TARGET/aar-classes"
  mkdir -p "$X" "$TARGET/aar-classes" "$TARGET/classes" "$TARGET/test-classes"
fi
rm -rf "$GEN"; mkdir -p "$GEN"

unpack() { # $1 = dir with *.aar, $2 = where its classes go, $3 = 1 for main AARs (R class, aar-classes)
  local aar name d j
  shopt -s nullglob
  for aar in "$1"/*.aar; do
    name=$(basename "$aar" .aar); d="$X/$name"
    if [ "${RES_ONLY:-0}" != 1 ]; then
      mkdir -p "$d"; (cd "$d" && "$JAR" xf "$aar")
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] || continue
        if [[ "$name" == bga-banner* ]]; then
          # built against the old support library: remap android.support to AndroidX
          "$JAVA" -cp "$(echo "$TARGET"/asm/*.jar | tr ' ' :)" "$BASEDIR/tools/Jetify.java" "$j" "$j.jetified"
          j="$j.jetified"
        fi
        (cd "$2" && "$JAR" xf "$j")
        if [ "$3" = 1 ]; then (cd "$TARGET/aar-classes" && "$JAR" xf "$j"); fi
      done
      rm -f "$2/META-INF/MANIFEST.MF" "$TARGET/aar-classes/META-INF/MANIFEST.MF"
      # aapt (v1) does not know aapt2's <id name="x"/> shorthand
      if [ -d "$d/res" ]; then
        { grep -rlZ '<id ' "$d/res" || true; } | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
      fi
    fi
    if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
    if [ "$3" = 1 ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack "$TARGET/aars/main" "$TARGET/classes" 1
if [ "${RES_ONLY:-0}" != 1 ]; then unpack "$TARGET/aars/test" "$TARGET/test-classes" 0; fi

extra=$(IFS=:; echo "${APP_EXTRA_PACKAGES:+$APP_EXTRA_PACKAGES:}${packages[*]}")
app_res=(); if [ -d "$BASEDIR/src/main/res" ]; then app_res=(-S "$BASEDIR/src/main/res"); fi
assets=(); if [ -d "$BASEDIR/src/main/assets" ]; then assets=(-A "$BASEDIR/src/main/assets"); fi
# app res first: with several -S the first one wins; --auto-add-overlay adds what only the AARs have
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  --custom-package "$APP_PACKAGE" --extra-packages "$extra" \
  -J "$GEN" -F "$APK"

if [ "${RES_ONLY:-0}" != 1 ]; then
  mkdir -p "$TARGET/test-classes/com/android/tools"
  cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOT
fi
echo "android-build: R for ${#packages[@]} AAR packages + $APP_PACKAGE, $APK"
