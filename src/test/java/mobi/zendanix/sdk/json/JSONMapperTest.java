/*
 * Checks how JSONMapperFactory maps JSON to Java and back. Beans map only their @JSONField fields,
 * including inherited, nested-bean and list-of-bean fields, while float and CharSequence fields
 * are skipped without failing the rest. A subclass of ArrayList maps each element as its declared
 * item type, the raw List interface keeps JSONObjects, and a HashMap keeps parsed values and
 * writes bean values as nested objects.
 */
package mobi.zendanix.sdk.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONMapperTest {
    public static class Item {
        @JSONField("name")
        public String name;
    }

    /**
     * Order inherits id from here, so mapping must walk superclass fields as well.
     */
    public static class Base {
        @JSONField("id")
        public long id;
    }

    public static class Order extends Base {
        @JSONField("paid")
        public boolean paid;
        @JSONField("count")
        public int count;
        @JSONField("price")
        public double price;
        @JSONField("item")
        public Item item;
        @JSONField("items")
        public List<Item> items;
        /**
         * Starts as "initial" so the test can see that a missing key overwrites it with "".
         */
        @JSONField("note")
        public String note = "initial";
    }

    /**
     * The element type comes from the generic superclass, so each element becomes an Item.
     */
    public static class Items extends ArrayList<Item> {
    }

    /**
     * Holds a float and a CharSequence field to check that unsupported field types are passed
     * over.
     */
    public static class Shape {
        @JSONField("name")
        public String name;
        @JSONField("scale")
        public float scale;
        @JSONField("tag")
        public CharSequence tag;
    }

    private final JSONMapperFactory factory = JSONMapperFactory.getInstance();

    @Test
    public void annotatedBeanTakesFieldsNestedObjectsAndLists() {
        Order order = factory.getMapper(Order.class).getObject(
                "{\"id\":12,\"paid\":true,\"count\":3,\"price\":1.5,\"item\":{\"name\":\"a\"},"
                        + "\"items\":[{\"name\":\"b\"},{\"name\":\"c\"}]}");
        assertEquals(12, order.id);
        assertEquals(true, order.paid);
        assertEquals(3, order.count);
        assertEquals(1.5, order.price, 0);
        assertEquals("a", order.item.name);
        assertEquals("c", order.items.get(1).name);
        assertEquals("missing keys give the default", "", order.note);
        // An unclosed object gives null, not an exception.
        assertNull("bad JSON gives null", factory.getMapper(Order.class).getObject("{"));
        assertEquals("a float and an interface field are passed over", "box",
                factory.getMapper(Shape.class).getObject("{\"name\":\"box\",\"scale\":2.5}").name);
    }

    @Test
    public void beanWritesItsAnnotatedFields() throws Exception {
        Item item = new Item();
        item.name = "x";
        assertEquals("x", new JSONObject(factory.getMapper(Item.class).getJson(item)).getString("name"));
        Order order = new Order();
        order.item = item;
        order.items = new ArrayList<Item>(Collections.singletonList(item));
        // Writing then reading back must keep the nested bean and the list of beans.
        Order back = factory.getMapper(Order.class).getObject(factory.getMapper(Order.class).getJson(order));
        assertEquals("a nested bean", "x", back.item.name);
        assertEquals("a list of beans", "x", back.items.get(0).name);
    }

    @Test
    public void listSubclassMapsEachElement() {
        Items items = factory.getMapper(Items.class).getObject("[{\"name\":\"a\"},{\"name\":\"b\"}]");
        assertEquals(2, items.size());
        assertEquals("b", items.get(1).name);
        // The output is compared as an exact string, so key order and spacing matter.
        assertEquals("[{\"name\":\"a\"},{\"name\":\"b\"}]", factory.getMapper(Items.class).getJson(items));
        // With only the raw interface to go on, elements stay JSONObjects and are not turned into
        // beans.
        List plain = factory.getMapper(List.class).getObject("[{\"name\":\"a\"}]");
        assertEquals("the List interface keeps JSON objects", "a", ((JSONObject) plain.get(0)).optString("name"));
    }

    @Test
    public void mapKeepsValuesAndWritesBeansAsObjects() throws Exception {
        HashMap map = factory.getMapper(HashMap.class).getObject("{\"a\":1,\"s\":\"t\"}");
        // The number comes back as the Integer 1 parsed from JSON, unconverted.
        assertEquals(1, map.get("a"));
        assertEquals("t", map.get("s"));

        HashMap<String, Object> out = new HashMap<String, Object>();
        Item item = new Item();
        item.name = "n";
        out.put("item", item);
        out.put("k", "v");
        // A bean stored as a map value is written through its own mapper as a nested object.
        JSONObject json = new JSONObject(factory.getMapper(HashMap.class).getJson(out));
        assertEquals("n", json.getJSONObject("item").getString("name"));
        assertEquals("v", json.getString("k"));
    }
}
