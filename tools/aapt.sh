#!/usr/bin/env bash
# Resources for the build: unpacks the AARs that Maven copied to target/aar (their classes go
# onto the class path: target/classes, or target/test-classes for the test-only ones), then
# links src/main/res with the libraries' res through Debian's aapt. It writes R for the app and
# the library packages (generated-sources/r), the resource package Robolectric loads (app.ap_),
# and Robolectric's test_config.properties.
set -euo pipefail
target=${1:-target}
root=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=() packages=com.xm.ui:com.xm.res:com.xm.lib:com.media.lib
for f in "$aar"/*.aar; do
  name=$(basename "$f" .aar) dir=$aar/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$f" -d "$dir"
    case $name in androidx.test*) out=$target/test-classes ;; *) out=$target/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
  fi
  case $name in androidx.test*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/app.ap_
android_custom_package=com.xm.xmsmarthome.vota
PROPS
