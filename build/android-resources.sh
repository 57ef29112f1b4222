#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support-library AARs that
# maven-dependency-plugin copied, puts each AAR's classes.jar classes on the class path
# (main AARs into target/classes, test AARs into target/test-classes), and runs Debian's aapt
# over src/main/res and each AAR's res/ to make R (for the app package, wa.android.common and
# every AAR package) and the resource package that Robolectric loads.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
target=$top/target
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
unpacked=$target/aar-unpacked
res_args=(-S "$top/src/main/res")
packages=(wa.android.common)

mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools"
for scope in main test; do
  [ "$scope" = main ] && classes=$target/classes || classes=$target/test-classes
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
      touch "$dir"
    fi
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done

gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M "$top/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$top/src/main/assets
PROPS
