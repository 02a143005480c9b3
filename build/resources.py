#!/usr/bin/env python3
"""Android part of the Maven build, run by exec-maven-plugin in generate-sources.

1. Puts the classes of every AAR that Maven copied into target/aar (classes.jar and libs/*.jar)
   into target/classes (target/test-classes for the test AARs), so that the compilers, the tests
   and Robolectric see them.
2. Links src/main/res with the res of the run-time AARs through Debian's aapt (aapt1) into
   target/resources.ap_, the resource apk Robolectric reads. res/values/public.xml keeps the ids
   R.java gives; aapt1 wants each pinned index below the count of its type, so filler entries are
   generated into target/res-filler.
3. Writes each library's R class (target/generated-sources/r) from the one table, and
   com/android/tools/test_config.properties for Robolectric's binary resources mode.
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
APP_RES = os.path.join(ROOT, "src", "main", "res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.telbedor.app"
# Framework attributes newer than aapt1's framework (API 29): taken out of the library
# styleables before aapt and put back into the generated styleables with their API-35 ids.
NEWER_ATTRS = {"lStar": 0x01010647}


def extract_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                    for entry in jar.infolist():
                        if not entry.is_dir():
                            jar.extract(entry, dest)


def extract_res(aar, dest, removed):
    """Copies the AAR's res into dest in the forms aapt1 reads; returns (package, R.txt)."""
    with zipfile.ZipFile(aar) as z:
        package = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
        symbols = z.read("R.txt").decode() if "R.txt" in z.namelist() else ""
        for name in z.namelist():
            if not name.startswith("res/") or name.endswith("/"):
                continue
            path = os.path.join(dest, name[len("res/"):])
            os.makedirs(os.path.dirname(path), exist_ok=True)
            data = z.read(name)
            if "/values" in name and name.endswith(".xml"):
                text = data.decode("utf-8")
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                for styleable, body in re.findall(
                        r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', text, re.S):
                    for attr in NEWER_ATTRS:
                        if re.search(r'<attr name="android:%s"\s*/>' % attr, body):
                            removed.setdefault(styleable, set()).add(attr)
                for attr in NEWER_ATTRS:
                    text = re.sub(r'\s*<attr name="android:%s"\s*/>' % attr, "", text)
                data = text.encode("utf-8")
            with open(path, "wb") as f:
                f.write(data)
    return package, symbols


def aapt(res_dirs, symbols_dir, apk=None):
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
           "-J", symbols_dir, "--output-text-symbols", symbols_dir]
    for res in res_dirs:
        cmd += ["-S", res]
    if apk:
        cmd += ["-F", apk]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.exit("aapt failed:\n" + result.stderr)
    return read_symbols(os.path.join(symbols_dir, "R.txt"))


def read_symbols(path):
    """R.txt lines as {(type, name): value text}, in file order."""
    table = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = parts[3].strip()
    return table


def fillers(counts):
    """Entries that make each pinned type hold more entries than its largest pinned index."""
    with open(os.path.join(APP_RES, "values", "public.xml")) as f:
        pins = re.findall(r'<public type="(\w+)" name="[^"]+" id="0x([0-9a-f]+)"', f.read())
    needed = {}
    for kind, ident in pins:
        needed[kind] = max(needed.get(kind, 0), (int(ident, 16) & 0xFFFF) + 1)
    items = []
    for kind, total in sorted(needed.items()):
        for n in range(max(0, total - counts.get(kind, 0))):
            name = "filler_%s_%d" % (kind, n)
            if kind == "style":
                items.append('<style name="Filler_%d"/>' % n)
            elif kind == "string":
                items.append('<string name="%s">-</string>' % name)
            elif kind == "id":
                items.append('<item type="id" name="%s"/>' % name)
            elif kind == "layout":
                items.append('<item type="layout" name="%s">@layout/activity_main</item>' % name)
            else:
                items.append('<item type="%s" name="%s">#00000000</item>' % (kind, name))
    return "<resources>\n%s\n</resources>\n" % "\n".join(items)


def put_back_newer_attrs(table, removed):
    for styleable, attrs in removed.items():
        key = ("styleable", styleable)
        if key not in table:
            continue
        ids = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", table[key])]
        children = {}
        for (kind, name), value in table.items():
            if kind == "styleable" and name.startswith(styleable + "_") and not value.startswith("{"):
                index = int(value)
                if index < len(ids):
                    children[name] = ids[index]
        for attr in attrs:
            children["%s_android_%s" % (styleable, attr)] = NEWER_ATTRS[attr]
            ids.append(NEWER_ATTRS[attr])
        ids.sort()
        table[key] = "{ %s }" % ", ".join("0x%08x" % i for i in ids)
        for name, ident in children.items():
            table[("styleable", name)] = str(ids.index(ident))


def write_r_class(package, symbols, table, out_dir):
    by_type = {}
    for line in symbols.splitlines():
        parts = line.split(None, 3)
        if len(parts) == 4 and (parts[1], parts[2]) in table:
            by_type.setdefault(parts[1], []).append((parts[0], parts[2]))
    if not by_type:
        return
    lines = ["package %s;" % package, "", "public final class R {"]
    for kind, entries in by_type.items():
        lines.append("  public static final class %s {" % kind)
        for java_type, name in entries:
            value = table[(kind, name)]
            if java_type == "int[]":
                value = "new int[] " + value
            lines.append("    public static %s %s = %s;" % (java_type, name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(out_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("\n".join(lines) + "\n")


def check_app_ids(table):
    """Every resource the project ships must carry the id R.java gives it."""
    with open(os.path.join(ROOT, "src", "main", "java", *APP_PACKAGE.split("."), "R.java")) as f:
        kind = None
        for line in f:
            m = re.search(r"class (\w+) \{", line)
            kind = m.group(1) if m else kind
            m = re.search(r"public static int (\w+) = (\d+);", line)
            if m and (kind, m.group(1)) in table and int(table[(kind, m.group(1))], 16) != int(m.group(2)):
                sys.exit("R.java's %s.%s is %s, aapt gave %s"
                         % (kind, m.group(1), m.group(2), table[(kind, m.group(1))]))


def main():
    classes = os.path.join(TARGET, "classes")
    for folder, dest in (("runtime", classes), ("provided", classes),
                         ("test", os.path.join(TARGET, "test-classes"))):
        directory = os.path.join(TARGET, "aar", folder)
        for aar in sorted(os.listdir(directory)) if os.path.isdir(directory) else []:
            extract_classes(os.path.join(directory, aar), dest)

    lib_res_root = os.path.join(TARGET, "aar-res")
    shutil.rmtree(lib_res_root, ignore_errors=True)
    removed, libraries, lib_res = {}, [], []
    runtime = os.path.join(TARGET, "aar", "runtime")
    for aar in sorted(os.listdir(runtime)):
        dest = os.path.join(lib_res_root, aar[:-len(".aar")])
        libraries.append(extract_res(os.path.join(runtime, aar), dest, removed))
        if os.path.isdir(dest):
            lib_res.append(dest)

    # First pass without the pins, to count each type's entries.
    unpinned = os.path.join(TARGET, "res-unpinned")
    shutil.rmtree(unpinned, ignore_errors=True)
    shutil.copytree(APP_RES, unpinned, ignore=shutil.ignore_patterns("public.xml"))
    counts = {}
    for kind, _ in aapt([unpinned] + lib_res, os.path.join(TARGET, "r-count")):
        counts[kind] = counts.get(kind, 0) + 1
    filler = os.path.join(TARGET, "res-filler")
    os.makedirs(os.path.join(filler, "values"), exist_ok=True)
    with open(os.path.join(filler, "values", "filler.xml"), "w") as f:
        f.write(fillers(counts))

    apk = os.path.join(TARGET, "resources.ap_")
    table = aapt([APP_RES, filler] + lib_res, os.path.join(TARGET, "r"), apk)
    check_app_ids(table)
    put_back_newer_attrs(table, removed)

    generated = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(generated, ignore_errors=True)
    for package, symbols in libraries:
        write_r_class(package, symbols, table, generated)

    assets = os.path.join(TARGET, "assets")
    os.makedirs(assets, exist_ok=True)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\n"
                "android_merged_assets=%s\nandroid_custom_package=%s\n"
                % (apk, MANIFEST, assets, APP_PACKAGE))


if __name__ == "__main__":
    main()
