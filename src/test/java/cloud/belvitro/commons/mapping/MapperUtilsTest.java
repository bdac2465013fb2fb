/*
 * Checks the two copy modes of MapperUtils on classes that share Base: copying by @Mapping marks,
 * and copying by a list of property names.
 */
package cloud.belvitro.commons.mapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class MapperUtilsTest {

  public static class Base {
    /**
     * Declared in Base, so both Source and Target inherit the mark on name.
     */
    @Mapping
    private String name;
    private String note;

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getNote() {
      return note;
    }

    public void setNote(String note) {
      this.note = note;
    }
  }

  public static class Source extends Base {
    /**
     * Marked only on the source side; the title field in Target has no mark.
     */
    @Mapping
    private String title;

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }

  public static class Target extends Base {
    private String title;

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }

  private static Source source() {
    Source source = new Source();
    source.setName("name");
    source.setTitle("title");
    return source;
  }

  @Test
  void copiesOnlyPropertiesAnnotatedOnBothSides() {
    Target target = new Target();
    target.setNote("kept");
    MapperUtils.copyAnnotatedProperties(source(), target);
    assertEquals("name", target.getName());
    // title is not copied because only the source field is marked, and the unmarked note keeps its
    // value.
    assertNull(target.getTitle());
    assertEquals("kept", target.getNote());
  }

  @Test
  void copiesListedPropertiesIncludingNull() {
    Target target = new Target();
    target.setNote("overwritten");
    // Only the listed properties are copied, and a null source value overwrites the target: note
    // becomes null, while the unlisted name stays null.
    MapperUtils.copyListedProperties(source(), target, "title", "note");
    assertEquals("title", target.getTitle());
    assertNull(target.getNote());
    assertNull(target.getName());
  }

}
