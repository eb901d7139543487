#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the aars that dependency:copy-dependencies left in
# target/aar, makes R and the resources apk with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/aar/test-classes" "$T/generated-sources/r" "$T/aar/x"

res_args=() packages=()
for scope in main test; do
  # test aars stay out of test-classes, where surefire looks for tests
  into=$T/classes; [ "$scope" = test ] && into=$T/aar/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    x=$T/aar/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$x"
    unzip -qo "$x/classes.jar" -d "$into"
    [ "$scope" = test ] && continue
    packages+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | cut -d'"' -f2)")
    if [ -n "$(ls -A "$x/res" 2>/dev/null)" ]; then res_args+=(-S "$x/res"); fi
  done
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.norvador.boxs
EOF
