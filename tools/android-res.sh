#!/bin/bash
# Called by Maven (generate-sources) after maven-dependency-plugin copied every AAR into target/aars/.
# 1. unzips each AAR to target/aars/<name>/ and copies the classes of each AAR (classes.jar, libs/*.jar) into target/classes, so javac, kotlinc and surefire see them;
# 2. runs aapt once over the app's res and every AAR's res: R.java for the app and for each library package,
#    and target/resources.ap_ (binary resources) for Robolectric;
# 3. writes com/android/tools/test_config.properties, which tells Robolectric where the manifest and resources are.
set -euo pipefail
BASE="$1"
TARGET="$2"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$TARGET/classes" "$TARGET/generated-sources/r" "$TARGET/test-classes/com/android/tools"
res_args=()
packages=()
for file in "$TARGET"/aars/*.aar; do
  aar="${file%.aar}/"
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$TARGET/classes"
  done
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    # aapt 10 reads no <id name="x"/> (an aapt2 shorthand): write it the long way
    # framework-res.apk is API 29: android:lStar (API 31, core's ColorStateListItem) becomes a local attr of the same R field name
    find "$aar"res -path '*/values*/*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} +
    res_args+=(-S "${aar}res")
  fi
  if [ -s "$aar"R.txt ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J "$TARGET/generated-sources/r" \
  -F "$TARGET/resources.ap_"

APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
