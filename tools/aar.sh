#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here.
#   aar.sh classes <module>  unzips every AAR's classes (and its libs/*.jar) into <module>/target/classes
#   aar.sh res <module>      compiles the app's res with the AARs' res (Debian aapt), writes R for the app and for
#                            each library package, the resource apk and Robolectric's test_config.properties
set -euo pipefail
mode=$1
module=$(cd "$2" && pwd)
root=$(cd "$module/.." && pwd)
target=$module/target
aars=$target/aars
app_package=com.caltania.photoreducer.multi
# Packages whose R the code names and that get a full copy of the app's symbols.
extra_packages="com.applovin.sdk com.yandex.mobile.ads"

if [ "$mode" = classes ]; then
  mkdir -p "$target/classes"
  for aar in "$aars"/*.aar; do
    [ -e "$aar" ] || continue
    tmp=$(mktemp -d)
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qqo "$jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null
      # Kotlin finds a library's top-level functions through its module file
      unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true
    done
    rm -rf "$tmp"
  done
  exit 0
fi

# --- res mode -------------------------------------------------------------------------------------------------
work=$target/aar
gen=$target/generated-sources/r
out=$target/aapt
mkdir -p "$work" "$gen" "$out/ids/values"
res_args=(-S "$root/src/main/res")
[ -d "$root/stubs/res" ] && res_args+=(-S "$root/stubs/res")
packages=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    if [ -d "$dir/res" ]; then
      # aapt v1 needs values newer than API 29 out of the way, and <item type="id"> instead of <id>
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)\(-.*\)?$' -exec rm -rf {} +
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/ s# format="[^"]*"##g' {} +
      find "$dir/res" -name '*.9.png' | while read -r png; do
        aapt singleCrunch -i "$png" -o "$png.tmp" >/dev/null && mv "$png.tmp" "$png"
      done
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg:$dir/R.txt")
  fi
done

# every @id/x used anywhere, so that forward references resolve in aapt v1
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  dirs=(); for s in "${res_args[@]}"; do [ "$s" = -S ] || dirs+=("$s"); done
  { grep -rhoE '@(\+)?id/[A-Za-z0-9_]+' --include='*.xml' "${dirs[@]}" || true; } \
    | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > "$out/ids/values/ids.xml"
res_args+=(-S "$out/ids")

crunch=(--no-crunch)
if find "$root/src/main/res" -name '*.9.png' | grep -q .; then crunch=(); fi
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m "${crunch[@]}" --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" -J "$gen" --output-text-symbols "$out" -F "$out/resources.ap_"

app_r=$gen/${app_package//.//}/R.java
for pkg in $extra_packages; do
  mkdir -p "$gen/${pkg//.//}"
  sed "s/^package $app_package;/package $pkg;/" "$app_r" > "$gen/${pkg//.//}/R.java"
done

# each library package gets an R with its own symbols, valued from the app's R.txt
for entry in "${packages[@]}"; do
  pkg=${entry%%:*}; rtxt=${entry#*:}
  case " $extra_packages $app_package " in *" $pkg "*) continue ;; esac
  file=$gen/${pkg//.//}/R.java
  [ -f "$file" ] && continue
  mkdir -p "$(dirname "$file")"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; v = $4; for (i = 5; i <= NF; i++) v = v " " $i; val[key] = v; typ[key] = $1; next }
    { key = $2 " " $3; if (key in val && !(key in seen)) { seen[key] = 1; cls[$2] = cls[$2] "    public static " (typ[key] == "int[]" ? "final int[] " : "final int ") $3 " = " val[key] ";\n" } }
    END {
      print "package " pkg ";\npublic final class R {"
      for (c in cls) print "  public static final class " c " {\n" cls[c] "  }"
      print "}"
    }' "$out/R.txt" "$rtxt" > "$file"
done

# Robolectric reads the compiled resources from here
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$app_package
EOF
